/*
 * Turns the preferences flow into a flow of the last show time, emitting 0 for each snapshot where
 * the key is unset. The nested collector does the mapping for each emitted value.
 */
package ads.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastShowTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LastShowTimeCollector(collector))
    }

    class LastShowTimeCollector(private val downstream: FlowCollector<Long>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            downstream.emit(value[AdStrategy.lastShowTimeKey] ?: 0L)
        }
    }

}
