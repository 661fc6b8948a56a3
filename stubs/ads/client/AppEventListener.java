// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// IAppEventListener.
package ads.client;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
