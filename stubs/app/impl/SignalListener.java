// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// listener of one signal request.
package app.impl;

public interface SignalListener {
}
