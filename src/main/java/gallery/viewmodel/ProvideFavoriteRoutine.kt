/*
 * Loads the favorites on an IO thread into categoryData, the list that videos, the recycle bin and
 * album children also fill.
 */
package gallery.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.provideFavoriteData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun GalleryHomeViewModel.provideFavorite() {
    viewModelScope.launch {
        val load = ++categoryLoads
        val resultData = withContext(Dispatchers.IO) {
            repository.provideFavoriteData()
        }
        // Stale if another category load began meanwhile.
        if (load != categoryLoads) return@launch
        categoryData.value = resultData
    }
}
