/*
 * Resolves its provider on every get, treats the result as a ResultSource, and returns that
 * source's ServiceResult.
 */
package app.impl;

import common.ServiceResult;

public final class DelegatingSupplier implements SignalSupplier {
    public final SignalProvider provider;

    public DelegatingSupplier(SignalProvider provider) {
        this.provider = provider;
    }

    @Override
    public final ServiceResult get() {
        return ((ResultSource) provider.get()).get();
    }
}
