// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// source of a long value.
package app.impl;

public interface LongSource {
    boolean isLive();

    long current();

    long adjust(long value);
}
