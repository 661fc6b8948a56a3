/*
 * Provides a bundle signal at priority 1. The work is scheduled at most once, gated by a flag
 * string, a shared cache flag and the config.
 */
package app.impl;

import android.os.Bundle;

import client.AdsSettings;

public final class BundleSignalSource implements SignalSource {

    public final Scheduler scheduler;
    public final Clock clock;
    public final Config config;
    public final Cache cache;

    public BundleSignalSource(
            ExecutorScheduler scheduler,
            Clock clock,
            Config config,
            Cache cache) {
        this.scheduler = scheduler;
        this.clock = clock;
        this.config = config;
        this.cache = cache;
    }

    @Override
    public int priority() {
        return 1;
    }

    @Override
    public SignalFuture collect() {
        Flag nativeBundle = Flags.BUNDLE_SIGNAL;
        // Work is scheduled only when the flag string is non-empty, cache.flag is still false and
        // config.enabled is true. Setting cache.flag before submitting makes later calls skip the
        // callable.
        if (!StringUtils.isEmpty((String) AdsSettings.instance.flagStore.get(nativeBundle))
                && !cache.flag.get()
                && config.enabled) {
            cache.flag.set(true);
            return scheduler.submit(
                            new SignalCallable(this, 0));
        }

        // Every call that does not schedule work gets an already completed signal holding an empty
        // Bundle.
        return FutureUtils.immediateFuture(new BundleSignal(new Bundle(), 0));
    }
}
