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
     * Favorites, videos, recycle bin and album children all write here; of loads that overlap, the
     * one started last is shown.
     */
    val categoryData = MutableLiveData<List<MediaItem?>?>()

    /** categoryData under the name the Java grids read it by. */
    @JvmField
    val mediaState = categoryData
    val albumsData = MutableLiveData<List<Item?>?>()

    /**
     * Loads started so far of each list, counted on the main thread. A load shows its result only
     * while it is the newest: one that started before a media change can end after the load that
     * the change started, and would put back the list as it was.
     */
    private var albumLoads = 0
    internal var categoryLoads = 0
    internal var timeLineLoads = 0

    fun loadAlbumData() {
        viewModelScope.launch {
            val load = ++albumLoads
            val albumData = async {
                // This runs on the main thread; only provideAlbum moves to IO.
                val sortBy = sortByFlow(getApplication()).first()
                withContext(Dispatchers.IO) {
                    repository.provideAlbum(sortBy)
                }
            }
            val result = albumData.await()
            if (load != albumLoads) return@launch
            albumsData.value = result
        }
    }
}
