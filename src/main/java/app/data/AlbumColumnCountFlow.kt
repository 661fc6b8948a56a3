package app.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.datastore.d_2

/**
 * Emits one column count per upstream value, in upstream order.
 */
class AlbumColumnCountFlow(private val upstream: Flow<d_2>) : Flow<Int> {

  override suspend fun collect(collector: FlowCollector<Int>) {
    val childCollector = AlbumColumnCountCollector<d_2>(collector)
    upstream.collect(childCollector)
  }
}
