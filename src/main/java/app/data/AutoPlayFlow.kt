/*
 * Each collect call re-collects upstream through a fresh AutoPlayCollector, so every Preferences
 * value becomes an auto-play flag, true when unset.
 */
package app.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AutoPlayFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    val childCollector = AutoPlayCollector<Preferences>(collector)
    upstream.collect(childCollector)
  }
}
