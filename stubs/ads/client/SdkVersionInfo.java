// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// SDK version info parcel built by SdkVersionInfoCreator.
package ads.client;

public final class SdkVersionInfo {
    public final int firstInt;
    public final int secondInt;
    public final long longValue;
    public final String stringValue;

    public SdkVersionInfo(int firstInt, int secondInt, long longValue, String stringValue) {
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.longValue = longValue;
        this.stringValue = stringValue;
    }
}
