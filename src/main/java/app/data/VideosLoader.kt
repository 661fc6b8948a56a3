/*
 * Filters the store's current media items down to those that MediaTypes.isVideo accepts.
 */
package app.data

import app.items.MediaItem
import app.media.MediaTypes

class VideosLoader(private val repository: MediaManager) {

  fun load(): List<MediaItem> {
    return repository.dataSource.store.mediaItems.filter { MediaTypes.isVideo(it) }
  }
}
