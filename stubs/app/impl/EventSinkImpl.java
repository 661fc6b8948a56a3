// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// event sink.
package app.impl;

public abstract class EventSinkImpl implements EventSink {
}
