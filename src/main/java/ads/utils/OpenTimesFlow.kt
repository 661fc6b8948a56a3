/*
 * Maps each preferences snapshot to the stored open count, or 0 when the key is absent, by
 * wrapping the downstream collector. AdStrategy takes only the first value.
 */
package ads.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OpenTimesFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(OpenTimesCollector(collector))
    }

    class OpenTimesCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            downstream.emit(value[AdStrategy.openTimesKey] ?: 0)
        }
    }

}
