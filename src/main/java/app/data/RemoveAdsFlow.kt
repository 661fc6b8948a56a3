/*
 * Maps each preferences snapshot from upstream to its IS_REMOVE_ADS_KEY flag, emitting false when
 * the key is unset.
 */
package app.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveAdsFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            collector.emit(it[IS_REMOVE_ADS_KEY] ?: false)
        }
    }
}
