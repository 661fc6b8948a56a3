// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here):
// collects a signal for its source; here an empty Bundle.
package app.impl;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class SignalCallable implements Callable {
    public final Object source;
    public final int kind;

    public SignalCallable(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return new BundleSignal(new Bundle(), kind);
    }
}
