/*
 * Copies each given media item into a folder named after the new album under the photo root, and
 * reports progress and a final state to the listener. Name clashes get a numbered suffix before
 * each copy. The content-observer ignore flag is saved, set for the duration, and restored at the
 * end. Items the loader adds are gathered in its pending list and announced in one batch once the
 * loop finishes.
 */
package app.data

import app.engine.ContentObserverGuard
import app.util.FeatureFlags
import app.util.extension
import app.util.nameWithoutExtension
import java.io.File
import app.listener.ItemProgressListener
import app.items.MediaItem

suspend fun MediaManager.copyItemToNewAlbum(items: List<MediaItem>, newAlbum: String, itemProgressListener: ItemProgressListener) {
    var curCounter = 0
    val engine = dataSource.store
    val mediaLoader = engine.mediaLoader
    val wasIgnoringChanges = ContentObserverGuard.ignoreChanges
    // Observer changes are ignored only when legacy storage is off; the earlier value is put back
    // at the end.
    ContentObserverGuard.ignoreChanges = !FeatureFlags.legacyStorage

    // The pending list is emptied first so the batch sent at the end holds only items added during
    // this run.
    mediaLoader.pendingMedia.clear()

    // Reports 0 before any work; with an empty list, 0f/0 gives NaN, which toInt turns into 0.
    itemProgressListener.onProgress((curCounter.toFloat() / items.size * 100).toInt())

    val copies: MutableList<MediaItem> = ArrayList()
    for (item in items) {
        var targetFile: File? = File(FeatureFlags.photoRootDir + File.separator + newAlbum + File.separator + item.displayName)
        if (targetFile!!.exists()) {
            // Append "(n)" to the base name until the target name is free
            val name = item.displayName
            // For example, with base photo and extension jpg it tries photo(1).jpg, then
            // photo(2).jpg, until one is free.
            var index = 1
            do {
                targetFile = File(FeatureFlags.photoRootDir + File.separator + newAlbum + File.separator + name.nameWithoutExtension() + "(" + index + ")." + name.extension())
                ++index
            } while (targetFile.exists())
        }
        // A null result means the copy failed, and that item is left out of the copies.
        val resultItem = mediaLoader.copyItem(item, targetFile)
        if (resultItem != null) {
            copies.add(resultItem)
        }
        ++curCounter
        // With three items, the second step gives 2/3*100 = 66.67, which truncates to 66.
        itemProgressListener.onProgress((curCounter.toFloat() / items.size * 100).toInt())
    }

    // One state is reported only when every item produced a copy, and another when any copy
    // failed.
    if (copies.size == items.size) {
        itemProgressListener.onStateChanged(1)
    } else {
        itemProgressListener.onStateChangedClearMessage(2)
    }
    if (mediaLoader.pendingMedia.size > 0) {
        mediaLoader.listener.onMediaAdded(mediaLoader.pendingMedia)
    }
    ContentObserverGuard.ignoreChanges = wasIgnoringChanges
}
