/*
 * Builds the timeline with a new TimeLineLoader over the repository on an IO thread and publishes
 * it to timeLineData.
 */
package gallery.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.TimeLineLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun GalleryHomeViewModel.provideTimeLine() {
    viewModelScope.launch {
        val load = ++timeLineLoads
        val resultData = withContext(Dispatchers.IO) {
            TimeLineLoader(repository).load()
        }
        // Checked against timeLineLoads, not categoryLoads, so category loads don't discard this
        // result.
        if (load != timeLineLoads) return@launch
        timeLineData.value = resultData
    }
}
