package app.data

import entity.MediaEntity
import java.io.IOException
import listener.ItemProgressListener
import media.MediaTypes
import model.MediaItem

suspend fun MediaManager.deleteForever(items: List<MediaItem>, itemProgressListener: ItemProgressListener) {
    var curCounter = 0
    val engine = dataSource.store
    val mediaStore = engine.mediaManager

    val entities: MutableList<MediaEntity> = ArrayList()
    for (item in items) {
        ++curCounter
        // The entity is added before the delete is tried, so records are removed even when the
        // context is null or deletion throws.
        entities.add(MediaEntity(item))
        try {
            val context = mediaStore.database.context
            if (context != null) {
                MediaTypes.resolveFile(item, context).delete()
            }
            // This is skipped after an IOException, but onComplete still runs.
            itemProgressListener.updateProgress((curCounter.toFloat() / items.size * 100).toInt())
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    mediaStore.stickDao.deleteRecycleBinItems(entities)
    mediaStore.database.removeItems(items)
    itemProgressListener.onComplete(7)
}
