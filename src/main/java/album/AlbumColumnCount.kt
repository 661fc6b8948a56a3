package album

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import app.data.AlbumColumnCountFlow
import app.data.SaveAlbumColumnCountAction
import app.data.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Applies the stored album column count (default 3) once the list's view is up. */
fun AlbumFragment.loadColumnCount() {
    val context = requireContext().applicationContext
    viewLifecycleOwner.lifecycleScope.launch {
        applyColumnCount(AlbumColumnCountFlow(context.dataStore.data).first())
    }
}

/** Stores the album column count the user chose. */
fun AlbumFragment.storeColumnCount(columnCount: Int) {
    val context = requireContext().applicationContext
    lifecycleScope.launch {
        context.dataStore.edit(SaveAlbumColumnCountAction(columnCount, null) as suspend (MutablePreferences) -> Unit)
    }
}
