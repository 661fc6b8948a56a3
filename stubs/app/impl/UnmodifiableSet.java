// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// read-only view of a set.
package app.impl;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class UnmodifiableSet extends AbstractSet {
    private final Set set;

    public UnmodifiableSet(Set set) {
        this.set = set;
    }

    @Override
    public Iterator iterator() {
        return Collections.unmodifiableSet(set).iterator();
    }

    @Override
    public int size() {
        return set.size();
    }
}
