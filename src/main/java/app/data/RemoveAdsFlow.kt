package app.data

import com.bumptech.glide.manager.g_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveAdsFlow(
    private val upstream: Flow<x0.d_2>
) : Flow<Boolean> {
    /**
     * Emits one Boolean per upstream value, and false when the lookup yields null.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            collector.emit(it.b(g_2.p) ?: false)
        }
    }
}
