/*
 * Permanently deletes items from the recycle bin: each item's trash file is deleted where a
 * context is available. All items then leave the bin table in one call, the media callback is told
 * they were removed, and a final state is reported.
 */
package app.data

import com.fenletix.data.engine.data.RecycleBinItem
import java.io.IOException
import app.listener.ItemProgressListener
import app.media.MediaTypes
import app.items.MediaItem

suspend fun MediaManager.deleteForever(items: List<MediaItem>, itemProgressListener: ItemProgressListener) {
    var curCounter = 0
    val engine = dataSource.store
    val manager = engine.mediaManager

    val entities: MutableList<RecycleBinItem> = ArrayList()
    for (item in items) {
        // The counter advances before the try, so a failed item still counts toward later progress
        // values, although it reports none itself.
        ++curCounter
        // Every item is queued for removal from the bin table, even if its file deletion fails.
        entities.add(RecycleBinItem(item))
        try {
            val context = manager.mediaCallback.context
            // Without a context, no file is deleted, but the item is still removed from the table
            // and reported as removed.
            if (context != null) {
                MediaTypes.trashFile(item, context).delete()
            }
            itemProgressListener.onProgress((curCounter.toFloat() / items.size * 100).toInt())
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    manager.stickDao.deleteRecycleBinItems(entities)
    manager.mediaCallback.onMediaRemoved(items)
    itemProgressListener.onStateChanged(7)
}
