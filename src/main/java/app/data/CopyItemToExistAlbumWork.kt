/*
 * Copies media items into an existing album folder, whose path is the album's label, and reports
 * progress as a percentage. A name clash gets a "_copy" suffix, repeated until the name is free.
 * The loader's pendingMedia is cleared first and, if the copies filled it, handed to the loader's
 * listener at the end. The return value counts the copies that copyItem produced.
 */
package app.data

import app.engine.ContentObserverGuard
import app.util.FeatureFlags
import app.items.Item
import app.items.MediaItem
import app.listener.ItemProgressListener
import app.util.extension
import app.util.nameWithoutExtension
import java.io.File

internal class CopyItemToExistAlbumWork(
    private val repository: MediaManager,
    private val items: List<MediaItem>,
    private val album: Item,
    private val progressListener: ItemProgressListener
) {
    suspend fun invokeSuspend(): Int {
        val loader = repository.dataSource.store.mediaLoader

        var done = 0
        val total = items.size

        ContentObserverGuard.ignoreChanges = !FeatureFlags.legacyStorage
        val newItems = arrayListOf<MediaItem>()

        loader.pendingMedia.clear()

        progressListener.onProgress((0f / total * 100f).toInt())

        for (srcItem in items) {
            var dstFile = File(album.label.plus(File.separator).plus(srcItem.displayName))
            if (dstFile.exists()) {
                var srcName = srcItem.displayName

                do {
                    // If photo.jpg exists, photo_copy.jpg is tried, then photo_copy_copy.jpg, and
                    // so on.
                    dstFile = File(album.label.plus(File.separator).plus(srcName.nameWithoutExtension()).plus("_copy").plus(".").plus(srcName.extension()))
                    // Next candidate is built from this one, so the loop ends
                    srcName = dstFile.name
                } while (dstFile.exists())
            }

            val newItem = loader.copyItem(srcItem, dstFile)
            if (newItem != null) {
                newItems += newItem
            }

            done++

            progressListener.onProgress((done.toFloat() / total * 100f).toInt())
        }

        // State 1 is reported only when every item was copied; any null from copyItem leads to
        // state 2.
        if (newItems.size == total) {
            progressListener.onStateChanged(1)
        } else {
            progressListener.onStateChangedClearMessage(2)
        }

        if (loader.pendingMedia.size > 0) {
            loader.listener.onMediaAdded(loader.pendingMedia)
        }

        return newItems.size
    }
}
