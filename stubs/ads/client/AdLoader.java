// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// IAdLoader interface that AdLoaderProxy implements.
package ads.client;

public interface AdLoader extends android.os.IInterface {
    void loadAd(AdRequestParcel request);
}
