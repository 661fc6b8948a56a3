// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here):
// constants of the media decoder.
package app.impl;

public final class pd0 {
    public static final int E = 0;
}
