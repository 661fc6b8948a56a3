package app.data

import app.items.MediaItem

suspend fun MediaManager.provideFavoriteData(): List<MediaItem>{
    val engine = dataSource.store
    val audioDao = engine.mediaDao
    val audioEntities = ArrayList<MediaItem>()
    // Results follow the order of loadFavorites. A favorite with no loaded item of matching id is
    // dropped.
    audioDao.loadFavorites().forEach { entity ->
        for (item in engine.mediaItems) {
            if (item.id == entity.id) {
                audioEntities.add(item)
                break
            }
        }
    }
    audioEntities.sort()
    return audioEntities
}
