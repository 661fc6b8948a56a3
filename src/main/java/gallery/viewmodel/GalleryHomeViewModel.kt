package gallery.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.MediaManager
import app.items.Item
import app.items.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GalleryHomeViewModel(application: Application) : AndroidViewModel(application) {
    val repository: MediaManager = MediaManager.getInstance(application)

    val timeLineData = MutableLiveData<List<MediaItem?>?>()
    /**
     * Favorites, videos, recycle bin and album children all write here, so the load that finishes
     * last wins.
     */
    val categoryData = MutableLiveData<List<MediaItem?>?>()
    val albumsData = MutableLiveData<List<Item?>?>()

    internal fun loadAlbumData() {
        viewModelScope.launch {
            val albumData = async {
                // This runs on the main thread; only provideAlbum moves to IO.
                val massageCodeGalleryId = readGalleryId(providerGroupCodeGalleryId(context = getApplication()))
                withContext(Dispatchers.IO) {
                    repository.provideAlbum(massageCodeGalleryId)
                }
            }
            val result = albumData.await()
            albumsData.value = result
        }
    }
}
