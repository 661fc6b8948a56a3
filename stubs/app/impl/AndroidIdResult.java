// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): an
// advertising-ID result with the Android ID.
package app.impl;

public final class AndroidIdResult {
    public final Object adInfo;
    public final String androidId;

    public AndroidIdResult(Object adInfo, String androidId) {
        this.adInfo = adInfo;
        this.androidId = androidId;
    }
}
