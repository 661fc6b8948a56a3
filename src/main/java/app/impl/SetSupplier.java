/*
 * Supplies a set-related value by kind: a new ImportRecorder, an unmodifiable wrapper around a
 * provider's set, or an empty set.
 */
package app.impl;

import java.util.Collections;
import java.util.Set;

public final class SetSupplier implements SignalSupplier {
    public final int kind;
    public final Object source;

    public SetSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // Kind 0 creates a new recorder on every call instead of sharing one.
                return new ImportRecorder();
            case 1:
                Set set = ((SetProvider) source).get();
                return new UnmodifiableSet(set);
            default:
                // Any kind other than 0 or 1 yields the shared empty set.
                Set emptySet = Collections.emptySet();
                Checks.checkNotNull(emptySet);
                return emptySet;
        }
    }
}
