// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// IAppEventListener (q2 = onAppEvent(name, info)).
package ads.client;

public interface p0_2 {
    void q2(String name, String info);
}
