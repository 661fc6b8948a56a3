package app.data

import app.engine.AlbumEntity
import app.items.Item

class StickAlbumTask(private val repository: MediaManager, private val albums: List<Item>) {

  fun stick() {
    val source = repository.dataSource
    val list = ArrayList<AlbumEntity>()
    albums.forEach { item ->
      item.label?.let { list.add(0, AlbumEntity(0L, it)) }
    }
    source.mediaDao.insertAlbumSticks(list)
    source.refreshAlbum()
  }
}
