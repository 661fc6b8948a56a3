// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// listener of one ad load.
package app.impl;

public interface AdLoadListener {
    void onSuccess(AdLoadResult result);

    void onFailure();
}
