// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// callback of a load future.
package app.impl;

public interface LoadCallback {
    void onSuccess(Object info);

    void onFailure(Throwable throwable);
}
