package app.data

import com.bumptech.glide.manager.g_2
import kotlinx.coroutines.flow.FlowCollector
import app.datastore.d_2

class AlbumColumnCountCollector<T>(private val collector: FlowCollector<Int>) : FlowCollector<T> {

  /**
   * Unchecked cast: a value that is not d_2 throws ClassCastException.
   */
  override suspend fun emit(value: T) {
    // Defaults to three columns when nothing is stored
    val columns = (value as d_2).b(g_2.k) ?: 3
    collector.emit(columns)
  }
}
