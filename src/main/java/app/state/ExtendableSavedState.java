/*
 * Writes the parent state, then a count, a string array of keys and a typed array of bundles, each
 * aligned by index. The parcel constructor reads the same four parts in the same order and
 * rebuilds the map. CREATOR goes through the class-loader-aware path so the parent state can be
 * read with the caller's loader.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state that keeps one {@link Bundle} per key next to the parent state.
 */
public final class ExtendableSavedState extends AbsSavedState {
	public final SimpleArrayMap<String, Bundle> states;

	public String toString() {
		final StringBuilder sb = new StringBuilder("ExtendableSavedState{");
		sb.append(Integer.toHexString(System.identityHashCode(this)));
		sb.append(" states=").append(this.states);
		sb.append("}");
		return sb.toString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The parent state comes first because the AbsSavedState parcel constructor reads it
		// before anything else.
		dest.writeParcelable(getSuperState(), flags);

		final int N = this.states.size();
		// The count is written so the reader can size its arrays in advance. readStringArray
		// requires an array whose length equals the stored length.
		dest.writeInt(N);
		final String[] keys = new String[N];
		final Bundle[] bundles = new Bundle[N];

		for(int i = 0; i < N; ++i) {
			keys[i] = this.states.keyAt(i);
			// Index i of keys and of bundles comes from the same map entry, which keeps each key
			// paired with its bundle.
			bundles[i] = this.states.valueAt(i);
		}

		dest.writeStringArray(keys);
		dest.writeTypedArray(bundles, 0);
	}

	public ExtendableSavedState(Parcel source, ClassLoader loader) {
		super(source, loader);

		final int N = source.readInt();
		final String[] keys = new String[N];

		final Bundle[] bundles = new Bundle[N];

		// The reads follow the write order exactly, and any change to one side must be made to the
		// other.
		source.readStringArray(keys);
		source.readTypedArray(bundles, Bundle.CREATOR);

		this.states = new SimpleArrayMap<>(N);

		for(int i = 0; i < N; ++i) {
			// The map is presized to N, and the keys are unique because they were written from a
			// map.
			this.states.put(keys[i], bundles[i]);
		}
	}

	public ExtendableSavedState(Parcelable superState) {
		super(superState);
		this.states = new SimpleArrayMap<>();
	}

	public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
		public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
			return new ExtendableSavedState(source, loader);
		}

		public ExtendableSavedState createFromParcel(Parcel in) {
			// Without a loader, a null loader is passed through to the parent state read.
			return new ExtendableSavedState(in, null);
		}

		public ExtendableSavedState[] newArray(int size) {
			return new ExtendableSavedState[size];
		}
	};
}
