/*
 * Adds an edit helper. It copies the current preferences into a mutable copy, lets the caller
 * change that copy, and returns the copy to updateData.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit) =
	updateData { preferences ->
		preferences.toMutablePreferences().apply { transform(this) }
	}
