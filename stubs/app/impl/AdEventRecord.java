// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// record of one load event.
package app.impl;

import client.AdError;

public interface AdEventRecord {
    void withRequest(Object details);

    void withResponse(Object details);

    void withError(AdError error);

    void setSuccess(boolean success);

    Object build();
}
