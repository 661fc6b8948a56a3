/*
 * Adds a restore from trash to CommonViewModel. RestoreFromTrashTask runs on Dispatchers.IO and
 * reports through progressCallback; no start state is set first.
 */
@file:JvmName("RestoreFromTrashJob")

package gallery.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.RestoreFromTrashTask
import app.items.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun CommonViewModel.restoreFromTrash(items: List<MediaItem>) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) { RestoreFromTrashTask(repository, items, progressCallback).restore() }
    }
}
