// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// registered service.
package app.impl;

public interface Signal {
    boolean isReady();

    int count();

    SignalState state();
}
