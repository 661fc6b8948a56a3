/*
 * Immutable-size group of SignalItems that compares element by element and caches its hash.
 */
package app.impl;

import java.util.Arrays;

public final class SignalSet {

    public static final SignalSet EMPTY = new SignalSet();

    public final SignalItem[] signals;
    public final int count;

    public int hash;

    /**
     * The varargs array is kept as given, so count always equals its length.
     */
    public SignalSet(SignalItem... signals) {
        this.signals = signals;
        this.count = signals.length;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SignalSet.class != o.getClass()) return false;
        SignalSet other = (SignalSet) o;
        // Equality needs the same exact class, the same count and pairwise equal items in the same
        // order.
        return count == other.count
                && Arrays.equals(signals, other.signals);
    }

    @Override
    public int hashCode() {
        // The value 0 means "not yet computed", so a set whose array hash is 0 recomputes on each
        // call. The array contents must not change after the first hashCode, or the cached value
        // goes stale.
        int h = hash;
        if (h == 0) {
            h = Arrays.hashCode(this.signals);
            hash = h;
        }
        return h;
    }
}
