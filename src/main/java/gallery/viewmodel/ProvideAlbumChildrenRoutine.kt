/*
 * Fetches one album's children on an IO thread and publishes them to categoryData; Java calls it
 * through the class name set above.
 */
@file:JvmName("ProvideAlbumChildrenRoutine")

package gallery.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.provideAlbumChildren
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun GalleryHomeViewModel.provideAlbumChildren(albumId: String) {
    viewModelScope.launch {
        val load = ++categoryLoads
        val resultData = withContext(Dispatchers.IO) {
            repository.provideAlbumChildren(albumId)
        }
        // A newer category load has started meanwhile, so this result is dropped.
        if (load != categoryLoads) return@launch
        categoryData.value = resultData
    }
}
