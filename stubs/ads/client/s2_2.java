// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// lite SDK version parcel returned by ILiteSdkInfo.
package ads.client;

public interface s2_2 extends android.os.Parcelable {
}
