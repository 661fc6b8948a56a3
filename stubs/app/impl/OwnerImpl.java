// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// owner of a host.
package app.impl;

public class OwnerImpl implements Owner {
    public Host host;

    public static class Host {
        public Manager manager;
    }
}
