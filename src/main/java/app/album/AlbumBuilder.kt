package app.album

import app.items.Item
import app.items.MediaItem
import java.io.File

/**
 * Groups media into albums, one per parent folder.
 */
object AlbumBuilder {

    /**
     * Each album gets name = folder name, label = folder path, items newest first and itemCount = item
     * count. Albums come in the order of their first item in list; items without a path are left
     * out.
     */
    @JvmStatic
    fun build(list: List<MediaItem>): List<Item> {
        val groups = LinkedHashMap<String, MutableList<MediaItem>>()
        for (mediaItem in list) {
            val folder = File(mediaItem.dataPath ?: continue).parentFile ?: continue
            groups.getOrPut(folder.absolutePath) { ArrayList() }.add(mediaItem)
        }
        val albums = ArrayList<Item>(groups.size)
        for ((path, items) in groups) {
            items.sort()
            val album = Item()
            album.name = File(path).name
            album.label = path
            album.items = items
            album.itemCount = items.size
            albums.add(album)
        }
        return albums
    }
}
