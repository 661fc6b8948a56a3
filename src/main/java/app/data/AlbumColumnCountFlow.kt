/*
 * Each collect call re-collects upstream through a fresh AlbumColumnCountCollector, which turns
 * every Preferences value into a column count.
 */
package app.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AlbumColumnCountFlow(private val upstream: Flow<Preferences>) : Flow<Int> {

  override suspend fun collect(collector: FlowCollector<Int>) {
    val childCollector = AlbumColumnCountCollector<Preferences>(collector)
    upstream.collect(childCollector)
  }
}
