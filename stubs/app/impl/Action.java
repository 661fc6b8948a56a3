// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): an
// action whose value goes to its controller's handler.
package app.impl;

public class Action {
    public Object value;
    public Controller controller;

    public static class Controller {
        public Handler handler;
    }

    public interface Handler {
        void handle(Object value, boolean flag);
    }
}
