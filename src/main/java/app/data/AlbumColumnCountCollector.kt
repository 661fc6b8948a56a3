package app.data

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AlbumColumnCountCollector<T>(private val collector: FlowCollector<Int>) : FlowCollector<T> {

  /**
   * Unchecked cast: a value that is not Preferences throws ClassCastException.
   */
  override suspend fun emit(value: T) {
    // Defaults to three columns when nothing is stored
    val columns = (value as Preferences)[ALBUM_COLUMN_COUNT_KEY] ?: 3
    collector.emit(columns)
  }
}
