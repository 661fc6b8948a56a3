// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// source of one signal future (unlike app.signal.SignalSource).
package app.impl;

public interface SignalSource {
    int priority();

    SignalFuture collect();
}
