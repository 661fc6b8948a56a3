/*
 * Adds a permanent delete to CommonViewModel. It runs on Dispatchers.IO and reports through
 * progressCallback, which only changes an existing mediaState.
 */
@file:JvmName("DeleteForeverJob")

package gallery.viewmodel

import app.data.deleteForever
import app.items.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope

fun CommonViewModel.deleteForever(items: List<MediaItem>) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) { repository.deleteForever(items, progressCallback) }
    }
}
