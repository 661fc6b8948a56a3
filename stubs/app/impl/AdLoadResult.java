// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// loaded ad with its request and response.
package app.impl;

public class AdLoadResult {
    public Wrapper wrapper;
    public Part request;
    public Part response;

    public static class Wrapper {
        public Object listener;
    }

    public static class Part {
        public Object details;
    }
}
