// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// sink of load event records.
package app.impl;

public interface AdSink {
    void record(Object record);
}
