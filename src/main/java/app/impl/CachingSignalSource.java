/*
 * Wraps another SignalSource and reuses its pending future until that entry expires, then collects
 * again. The cached entry is held in an AtomicReference.
 */
package app.impl;

import java.util.concurrent.atomic.AtomicReference;

import time.TimeSource;

public final class CachingSignalSource implements SignalSource {

    public final AtomicReference cached = new AtomicReference();
    public final TimeSource policy;
    public final SignalSource source;
    public final long ttlMillis;

    public CachingSignalSource(SignalSource source, long ttlMillis, TimeSource policy) {
        this.policy = policy;
        this.source = source;
        this.ttlMillis = ttlMillis;
    }

    @Override
    public int priority() {
        return 16;
    }

    @Override
    public SignalFuture collect() {
        CachedSignal sf = (CachedSignal) cached.get();
        if (sf == null
                || sf.expiryMs < sf.clock.now()) {
            // Each refresh calls the wrapped source's collect once and stores the new entry built
            // with ttlMillis and the time policy.
            sf = new CachedSignal(source.collect(), ttlMillis, policy);
            cached.set(sf);
        }

        return sf.future;
    }
}
