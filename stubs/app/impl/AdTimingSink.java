// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// sink of load timings.
package app.impl;

import client.AdError;

public interface AdTimingSink {
    void withRequest(Object details);

    void withResponse(Object details);

    void withError(AdError error);

    void attach(AdEventRecord record);

    void flush();
}
