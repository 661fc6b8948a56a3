/*
 * Wraps a DataStore of Preferences and delegates every member except updateData, which turns the
 * transformed result back into immutable Preferences before it is stored.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferenceDataStore(val delegate: DataStore<Preferences>) : DataStore<Preferences> by delegate {
	/**
	 * The transform must return MutablePreferences, as edit in Preferences.kt does, or the cast
	 * throws.
	 */
	override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences =
		delegate.updateData { (transform(it) as MutablePreferences).toPreferences() }
}
