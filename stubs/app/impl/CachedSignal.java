// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// signal future kept until it expires.
package app.impl;

import time.TimeSource;

public final class CachedSignal {
    public final SignalFuture future;
    public final TimeSource clock;
    public final long expiryMs;

    public CachedSignal(SignalFuture future, long ttlMillis, TimeSource clock) {
        this.future = future;
        this.clock = clock;
        this.expiryMs = clock.now() + ttlMillis;
    }
}
