package app.data

import com.bumptech.glide.manager.g_2
import kotlinx.coroutines.flow.FlowCollector
import app.datastore.d_2

class AutoMuteCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // A null lookup yields true; a non-d_2 value throws.
    val autoMute = (value as d_2).b(g_2.m) ?: true
    collector.emit(autoMute)
  }
}
