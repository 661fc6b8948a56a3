/*
 * Marks the given media items as favorites. It stores a FavoriteItem for each id through the DAO,
 * then replaces each matching entry in the in-memory mediaItems list with a copy flagged as a
 * favorite, and refreshes the album.
 */
package app.data

import com.fenletix.data.engine.data.FavoriteItem
import app.items.MediaItem

internal class AddToFavoriteWork(
    private val repository: MediaManager,
    private val items: List<MediaItem>,
) {
    suspend fun invokeSuspend() {
        val dataEngine = repository.dataSource.store

        val fav = items.map { FavoriteItem(it.id) }
        dataEngine.mediaDao.insertFavorites(fav)

        val indexes = items.mapNotNull {
            // An item that is not found gets a negative index and is dropped by mapNotNull.
            val index = dataEngine.mediaItems.binarySearch(it)
            if (index >= 0 && index < dataEngine.mediaItems.size) {
                return@mapNotNull index
            }

            return@mapNotNull null
        }

        indexes.forEach {
            // The list slot gets a new MediaItem built from the old one and flagged a favorite.
            val item = MediaItem(dataEngine.mediaItems[it])
            item.isFavorite = true
            dataEngine.mediaItems[it] = item
        }

        dataEngine.refreshAlbum()
    }
}
