/*
 * Turns a stream of stored preferences into the EXIF edit count, emitting 0 when the key is
 * absent. EditExifTimesMapper reads the key from each upstream value and forwards the number
 * downstream.
 */
package ads.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EditExifTimesFlow (private val upstream: Flow<Preferences>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            EditExifTimesMapper(
                collector
            )
        )
    }

    class EditExifTimesMapper(private val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val result = value[AdStrategy.editExifTimesKey] ?: 0
            downstream.emit(result)
        }
    }
}
