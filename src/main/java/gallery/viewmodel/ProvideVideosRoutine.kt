/*
 * Loads the videos with a new VideosLoader over the repository on an IO thread and publishes them
 * to categoryData.
 */
package gallery.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.VideosLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun GalleryHomeViewModel.provideVideos() {
    viewModelScope.launch {
        // Taken before switching to IO, in call order.
        val load = ++categoryLoads
        val resultData = withContext(Dispatchers.IO) {
            VideosLoader(repository).load()
        }
        if (load != categoryLoads) return@launch
        categoryData.value = resultData
    }
}
