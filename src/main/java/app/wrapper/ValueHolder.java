package app.wrapper;

import data.StoredValue;

/**
 * Holds a single {@link StoredValue}.
 */
public final class ValueHolder {
	/**
	 * Set once at construction and never reassigned; null is stored as given.
	 */
	public final StoredValue value;

	public ValueHolder(StoredValue value) {
		this.value = value;
	}
}
