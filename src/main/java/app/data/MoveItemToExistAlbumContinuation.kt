/*
 * Moves media items into an existing album whose label is used as the target directory path. Items
 * already in that directory are not moved but are appended to the album manager's updated and
 * original record lists. The other items are inserted at a free name in the album, with a numbered
 * suffix on a clash. Both record lists are cleared first so they describe only this call. The
 * observer ignore flag is saved and restored around the work, and progress and a final state go to
 * the listener.
 */
package app.data

import app.engine.ContentObserverGuard
import app.util.FeatureFlags
import app.util.extension
import app.util.nameWithoutExtension
import java.io.File
import app.listener.ItemProgressListener
import app.items.Item
import app.items.MediaItem

suspend fun MediaManager.moveItemToExistAlbum(items: List<MediaItem>, existAlbum: Item, itemProgressListener: ItemProgressListener) {
    var curCounter = 0
    val engine = dataSource.store
    val mediaAlbumDelegator = engine.albumManager
    (mediaAlbumDelegator.updatedRecords as MutableList<*>).clear()
    (mediaAlbumDelegator.originalRecords as MutableList<*>).clear()
    val wasIgnoringChanges = ContentObserverGuard.ignoreChanges
    ContentObserverGuard.ignoreChanges = !FeatureFlags.legacyStorage

    itemProgressListener.onProgress((curCounter.toFloat() / items.size * 100).toInt())
    for (item in items) {
        var targetFile: File? = File(existAlbum.label + File.separator + item.displayName)
        // The album matches when its label equals the item's parent directory; dataPath must be
        // non-null here.
        if (existAlbum.label == File(item.dataPath!!).parent) {
            (mediaAlbumDelegator.updatedRecords as MutableList<MediaItem>).add(item)
            (mediaAlbumDelegator.originalRecords as MutableList<MediaItem>).add(item)
        } else {
            if (targetFile!!.exists()) {
                // Append "(n)" to the base name until the target name is free
                val name = item.displayName
                var index = 1
                do {
                    // For example, with base clip and extension mp4 this tries clip(1).mp4, then
                    // clip(2).mp4, until one does not exist.
                    targetFile = File(existAlbum.label + File.separator + name.nameWithoutExtension() + "(" + index + ")." + name.extension())
                    ++index
                } while (targetFile.exists())
            }
            mediaAlbumDelegator.insertMediaFile(item, targetFile!!)
        }
        ++curCounter
        // Progress is truncated: with four items, step three gives 3/4*100 = 75.
        itemProgressListener.onProgress((curCounter.toFloat() / items.size * 100).toInt())
    }

    if (curCounter == items.size) {
        itemProgressListener.onStateChanged(4)
    } else {
        itemProgressListener.onStateChangedClearMessage(5)
    }
    ContentObserverGuard.ignoreChanges = wasIgnoringChanges
}
