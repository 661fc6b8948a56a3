/*
 * Builds the favourites list by matching stored favourite ids against the store's loaded media
 * items.
 */
package app.data

import app.items.MediaItem

suspend fun MediaManager.provideFavoriteData(): List<MediaItem>{
    val engine = dataSource.store
    val favoriteDao = engine.mediaDao
    val favorites = ArrayList<MediaItem>()
    // The match is linear per favourite; ids with no loaded item are dropped, and the first match
    // wins.
    favoriteDao.loadFavorites().forEach { entity ->
        for (item in engine.mediaItems) {
            if (item.id == entity.id) {
                favorites.add(item)
                break
            }
        }
    }
    // Sorting uses MediaItem's natural order.
    favorites.sort()
    return favorites
}
