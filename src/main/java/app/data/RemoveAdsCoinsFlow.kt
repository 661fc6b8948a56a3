/*
 * Maps each preferences snapshot from upstream to its REMOVE_ADS_COINS_KEY value, emitting 0 when
 * the key is unset.
 */
package app.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveAdsCoinsFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            collector.emit(it[REMOVE_ADS_COINS_KEY] ?: 0)
        }
    }
}
