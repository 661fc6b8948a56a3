/*
 * Saves a stick entry for each labelled album, skipping null items and labels, in reversed order,
 * then refreshes the album list.
 */
package app.data

import com.fenletix.data.engine.data.AlbumStickItem
import app.items.Item

class StickAlbumTask(private val repository: MediaManager, private val albums: List<Item?>) {

  fun stick() {
    val source = repository.dataSource.store
    val list = ArrayList<AlbumStickItem>()
    albums.forEach { item ->
      item?.label?.let { list.add(0, AlbumStickItem(0L, it)) }
    }
    source.mediaDao.insertAlbumSticks(list)
    source.refreshAlbum()
  }
}
