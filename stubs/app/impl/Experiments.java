// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// experiments the copies read.
package app.impl;

public final class Experiments {
    public static final Flag timingEnabled = new Flag(Boolean.FALSE);
}
