/*
 * Turns a stream of stored preferences into the app's first-open time, emitting 0L when none was
 * saved. FirstOpenTimeMapper reads the key from each upstream value and forwards it; appInitJob
 * treats that 0L as a first launch.
 */
package ads.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstOpenTimeFlow (private val upstream: Flow<Preferences>) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(
            FirstOpenTimeMapper(
                collector
            )
        )
    }

    class FirstOpenTimeMapper(private val downstream: FlowCollector<Long>) :
        FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val result = value[AdStrategy.appFirstOpenKey] ?: 0L
            downstream.emit(result)
        }
    }
}
