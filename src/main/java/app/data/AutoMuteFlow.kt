package app.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.datastore.d_2

/**
 * Emits one Boolean per upstream value, in upstream order.
 */
class AutoMuteFlow(private val upstream: Flow<d_2>) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    val childCollector = AutoMuteCollector<d_2>(collector)
    upstream.collect(childCollector)
  }
}
