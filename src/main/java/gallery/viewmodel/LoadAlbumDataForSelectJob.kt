/*
 * Fills CommonViewModel.albums for a selection screen, in the sort order stored in the sort flow.
 * It takes the flow's first value, loads albums on Dispatchers.IO and, when
 * FeatureFlags.filterExisting is set, keeps only albums whose path passes a file check.
 */
@file:JvmName("LoadAlbumDataForSelectJob")

package gallery.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.data.provideAlbum
import app.data.sortByFlow
import app.util.FeatureFlags
import app.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

fun CommonViewModel.loadAlbumDataForSelect(selectAlbumsOnly: Boolean) {
    viewModelScope.launch {
        val store = sortByFlow(getApplication<Application>())
        val option = store.first()
        val data = withContext(Dispatchers.IO) { repository.provideAlbum(option) }
        val showAll = !FeatureFlags.filterExisting
        if (showAll) {
            albums.value = data
        } else {
            // Keep only albums whose path passes the file check.
            albums.value = data.filter {
                // The album's label is used as its path. An album with a null label is dropped,
                // and selectAlbumsOnly is passed through to FileUtils.isValid.
                it.label?.let { albumPath ->
                    FileUtils.isValid(File(albumPath), "", selectAlbumsOnly)
                } ?: false
            }
        }
    }
}
