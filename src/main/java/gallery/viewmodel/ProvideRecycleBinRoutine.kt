package gallery.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.provideRecycleBinData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun GalleryHomeViewModel.provideRecycleBin() {
    viewModelScope.launch {
        val load = ++categoryLoads
        val resultData = withContext(Dispatchers.IO) {
            repository.provideRecycleBinData()
        }
        // This shares categoryData with favorites and videos; an earlier, slower load is dropped.
        if (load != categoryLoads) return@launch
        categoryData.value = resultData
    }
}
