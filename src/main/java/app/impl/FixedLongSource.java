/*
 * LongSource that is never live, always reports its constructor value, and answers every adjust
 * call with 0.
 */
package app.impl;

public final class FixedLongSource implements LongSource {
    public final long value;

    public FixedLongSource(long value) {
        this.value = value;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public long current() {
        return value;
    }

    @Override
    public long adjust(long value) {
        return 0;
    }
}
