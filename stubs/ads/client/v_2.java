// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// IAdListener an IAdManager reports to.
package ads.client;

public interface v_2 {
    void onAdFailedToLoad(int errorCode);
}
