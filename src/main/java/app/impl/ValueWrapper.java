/*
 * Pairs a fixed value with the metadata source given at construction; both getters return exactly
 * what was stored.
 */
package app.impl;

public final class ValueWrapper implements ValueSource {
    public final Object value;
    public Metadata metadata;

    public ValueWrapper(Object value, MetadataSource source) {
        this.value = value;
        this.metadata = source;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Metadata getMetadata() {
        return metadata;
    }
}
