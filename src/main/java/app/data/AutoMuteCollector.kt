package app.data

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AutoMuteCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // A null lookup yields true; a non-Preferences value throws.
    val autoMute = (value as Preferences)[AUTO_MUTE_KEY] ?: true
    collector.emit(autoMute)
  }
}
