package data;

/**
 * A stored value, kept as given by an {@link app.wrapper.ValueHolder}.
 */
public class StoredValue {
}
