// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): SDK
// constants.
package app.impl;

public final class Constants {
    public static final int EVENT_CODE = 0;
}
