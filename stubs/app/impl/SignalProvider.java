// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// provider of one value.
package app.impl;

public interface SignalProvider {
    Object get();
}
