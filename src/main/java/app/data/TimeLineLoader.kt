/*
 * Suspends while the store supplies the timeline's media items.
 */
package app.data

import app.items.MediaItem

class TimeLineLoader(private val repository: MediaManager) {

  suspend fun load(): List<MediaItem> {
    return repository.dataSource.store.provideTimeLine()
  }
}
