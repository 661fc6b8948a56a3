/*
 * Signal whose every method throws a NullPointerException through throw null, so no call returns.
 */
package app.impl;

public final class UnsupportedSignal implements Signal {

    @Override
    public boolean isReady() {
        throw null;
    }

    @Override
    public int count() {
        throw null;
    }

    @Override
    public SignalState state() {
        throw null;
    }
}
