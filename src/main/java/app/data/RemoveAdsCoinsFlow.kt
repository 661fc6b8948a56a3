package app.data

import com.bumptech.glide.manager.g_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveAdsCoinsFlow(
    private val upstream: Flow<x0.d_2>
) : Flow<Int> {
    /**
     * Emits one Int per upstream value, and 0 when the lookup yields null.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            collector.emit(it.b(g_2.o) ?: 0)
        }
    }
}
