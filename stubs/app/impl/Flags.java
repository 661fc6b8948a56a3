// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// flags the copies read.
package app.impl;

public final class Flags {
    public static final Flag APP_OPEN_CALLBACKS = new Flag(Boolean.FALSE);
    public static final Flag BUNDLE_SIGNAL = new Flag("");
}
