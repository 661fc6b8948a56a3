/*
 * Passes the albums to the repository's stickAlbum on an IO thread; albumsData stays as it was
 * until albums are loaded again.
 */
package gallery.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.stickAlbum
import app.items.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun GalleryHomeViewModel.stickAlbum(albums: List<Item?>?) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            repository.stickAlbum(albums)
        }
    }
}
