package app.data

import model.MediaItem

suspend fun MediaManager.provideFavoriteData(): List<MediaItem>{
    val engine = dataSource.store
    val audioDao = engine.mediaDao
    val audioEntities = ArrayList<MediaItem>()
    // Results follow the order of loadFavorites. A favorite with no loaded item of matching id is
    // dropped.
    audioDao.loadFavorites().forEach { entity ->
        for (item in engine.mediaItems) {
            if (item.id == entity.mediaId) {
                audioEntities.add(item)
                break
            }
        }
    }
    u7.d_2.i(audioEntities)
    return audioEntities
}
