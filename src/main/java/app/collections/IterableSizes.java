package app.collections;

import java.util.Collection;

/** The size to give a list built from an iterable: its size when it is a collection, else 10. */
public final class IterableSizes {
    private IterableSizes() {
    }

    public static int sizeOrDefault(Iterable<?> source) {
        return source instanceof Collection ? ((Collection<?>) source).size() : 10;
    }
}
