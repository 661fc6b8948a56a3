/*
 * Deletes the stick records for the given albums, built from each album's timestamp and label;
 * null albums and null labels are skipped. Then the album data is refreshed.
 */
package app.data

import com.fenletix.data.engine.data.AlbumStickItem
import app.items.Item

internal class CancelStickAlbumWork(
    private val repository: MediaManager,
    private val albums: List<Item?>
) {
    suspend fun invokeSuspend() {
        val dataEngine = repository.dataSource.store

        albums.mapNotNull {
            if (it?.label != null) AlbumStickItem(it.timestamp, it.label) else null
        }.let {
            dataEngine.mediaDao.deleteAlbumSticks(it)
        }

        dataEngine.refreshAlbum()
    }
}
