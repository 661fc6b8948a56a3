// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here):
// reports a failed app-open load to the loader's callback.
package app.impl;

import client.AdError;

public final class AdFailureTask implements Runnable {
    public final AppOpenAdCallback owner;
    public final AdError error;
    public final int kind;

    public AdFailureTask(AppOpenAdCallback owner, AdError error, int kind) {
        this.owner = owner;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.loader.callback.onError(error);
    }
}
