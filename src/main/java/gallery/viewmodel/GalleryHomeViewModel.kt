package gallery.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.MediaManager
import app.data.provideAlbum
import app.data.sortByFlow
import app.items.Item
import app.items.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.MediaViewModel

class GalleryHomeViewModel(application: Application) : AndroidViewModel(application), MediaViewModel {
    val repository: MediaManager = MediaManager.getInstance(application)

    val timeLineData = MutableLiveData<List<MediaItem?>?>()
    /**
     * Favorites, videos, recycle bin and album children all write here, so the load that finishes
     * last wins.
     */
    val categoryData = MutableLiveData<List<MediaItem?>?>()

    /** categoryData under the name the Java grids read it by. */
    @JvmField
    val mediaState = categoryData
    val albumsData = MutableLiveData<List<Item?>?>()

    fun loadAlbumData() {
        viewModelScope.launch {
            val albumData = async {
                // This runs on the main thread; only provideAlbum moves to IO.
                val massageCodeGalleryId = sortByFlow(getApplication()).first()
                withContext(Dispatchers.IO) {
                    repository.provideAlbum(massageCodeGalleryId)
                }
            }
            val result = albumData.await()
            albumsData.value = result
        }
    }
}
