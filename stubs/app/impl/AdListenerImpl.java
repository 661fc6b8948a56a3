// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the ad
// listener that forwards to the loader's callback.
package app.impl;

public class AdListenerImpl {
    public AppOpenAdLoader.Callback callback;
}
