// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// lite SDK version parcel returned by ILiteSdkInfo.
package ads.client;

public interface LiteSdkVersion extends android.os.Parcelable {
}
