package gallery.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.provideRecycleBinData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun GalleryHomeViewModel.provideRecycleBin() {
    viewModelScope.launch {
        val resultData = withContext(Dispatchers.IO) {
            repository.provideRecycleBinData()
        }
        // This shares categoryData with favorites and videos, so an earlier, slower load can
        // overwrite it.
        categoryData.value = resultData
    }
}
