/*
 * Moves each media item into a folder named after the new album under the photo root, through the
 * album manager's insertMediaFile. The manager's updated and original record lists are cleared at
 * the start. Clashing names get a numbered suffix. The observer ignore flag is set for the run and
 * restored afterwards. Progress is reported after each item, followed by a final state.
 */
package app.data

import app.engine.ContentObserverGuard
import app.util.FeatureFlags
import app.util.extension
import app.util.nameWithoutExtension
import java.io.File
import app.listener.ItemProgressListener
import app.items.MediaItem

suspend fun MediaManager.moveItemToNewAlbum(items: List<MediaItem>, newAlbum: String, itemProgressListener: ItemProgressListener) {
    var curCounter = 0
    val engine = dataSource.store
    val mediaAlbumDelegator = engine.albumManager
    (mediaAlbumDelegator.updatedRecords as MutableList<*>).clear()
    (mediaAlbumDelegator.originalRecords as MutableList<*>).clear()
    val wasIgnoringChanges = ContentObserverGuard.ignoreChanges
    // The flag is true only when legacy storage is off; the saved value is restored after the
    // loop.
    ContentObserverGuard.ignoreChanges = !FeatureFlags.legacyStorage

    itemProgressListener.onProgress((curCounter.toFloat() / items.size * 100).toInt())
    for (item in items) {
        var targetFile: File? = File(FeatureFlags.photoRootDir + File.separator + newAlbum + File.separator + item.displayName)
        if (targetFile!!.exists()) {
            // Append "(n)" to the base name until the target name is free
            val name = item.displayName
            var index = 1
            do {
                // With base img and extension png, it tries img(1).png, then img(2).png, until a
                // free name is found.
                targetFile = File(FeatureFlags.photoRootDir + File.separator + newAlbum + File.separator + name.nameWithoutExtension() + "(" + index + ")." + name.extension())
                ++index
            } while (targetFile.exists())
        }
        mediaAlbumDelegator.insertMediaFile(item, targetFile!!)
        ++curCounter
        // With five items, step two reports 2/5*100 = 40.
        itemProgressListener.onProgress((curCounter.toFloat() / items.size * 100).toInt())
    }

    if (curCounter == items.size) {
        itemProgressListener.onStateChanged(4)
    } else {
        itemProgressListener.onStateChangedClearMessage(5)
    }
    ContentObserverGuard.ignoreChanges = wasIgnoringChanges
}
