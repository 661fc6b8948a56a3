// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// IAdListener an IAdManager reports to.
package ads.client;

public interface AdListener {
    void onAdFailedToLoad(int errorCode);
}
