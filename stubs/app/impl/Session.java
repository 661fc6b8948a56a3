// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// session that its owner dispatches unless it was destroyed.
package app.impl;

public class Session {
    public boolean destroyed;
    public Owner owner;

    public interface Owner {
        void dispatch(Session session);
    }
}
