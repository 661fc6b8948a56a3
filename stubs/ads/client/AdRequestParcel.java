// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the ad
// request parcel sent to IAdLoader/IAdManager.
package ads.client;

public interface AdRequestParcel extends android.os.Parcelable {
}
