/*
 * Passes the albums to the repository's cancelStickAlbum on an IO thread; nothing is returned and
 * no LiveData is set afterwards.
 */
package gallery.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.cancelStickAlbum
import app.items.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun GalleryHomeViewModel.cancelStickAlbum(albums: List<Item?>?) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            repository.cancelStickAlbum(albums)
        }
    }
}
