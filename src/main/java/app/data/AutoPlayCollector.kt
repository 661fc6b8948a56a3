package app.data

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AutoPlayCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // A null lookup yields true; a non-Preferences value throws.
    val autoPlay = (value as Preferences)[AUTO_PLAY_KEY] ?: true
    collector.emit(autoPlay)
  }
}
