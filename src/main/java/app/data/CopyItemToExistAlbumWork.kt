package app.data

import app.engine.EngineFlags
import app.flags.FeatureFlags
import app.items.Album
import app.items.MediaItem
import app.progress.ItemProgressListener
import app.utils.extension
import app.utils.nameWithoutExtension
import java.io.File

internal class CopyItemToExistAlbumWork(
    private val repository: GalleryRepository,
    private val items: List<MediaItem>,
    private val album: Album,
    private val progressListener: ItemProgressListener
) {
    suspend fun invokeSuspend(): Int {
        val loader = repository.dataSource.mediaManager.mediaLoader

        var done = 0
        val done2 = items.size

        EngineFlags.skipScan = !FeatureFlags.enabled
        val newItems = arrayListOf<MediaItem>()

        // Cleared first so that the batch insert after the loop holds only items queued by this
        // run.
        loader.pendingItems.clear()

        // Reports 0% up front. With no items, 0f / 0 is NaN, and NaN.toInt() is 0.
        progressListener.onProgress((0f / done2 * 100f).toInt())

        for (srcItem in items) {
            var dstFile = File(album.label.plus(File.separator).plus(srcItem.displayName))
            if (dstFile.exists()) {
                var srcName = srcItem.displayName

                do {
                    // Each clash appends another "_copy": "a.jpg" becomes "a_copy.jpg", then
                    // "a_copy_copy.jpg".
                    dstFile = File(album.label.plus(File.separator).plus(srcName.nameWithoutExtension()).plus("_copy").plus(".").plus(srcName.extension()))
                    // Next candidate is built from this one, so the loop ends
                    srcName = dstFile.name
                } while (dstFile.exists())
            }

            // A null result adds nothing to newItems, but the item still counts toward progress.
            val newItem = loader.copyItem(srcItem, dstFile)
            if (newItem != null) {
                newItems += newItem
            }

            done++

            progressListener.onProgress((done.toFloat() / done2 * 100f).toInt())
        }

        if (done == done2) {
            progressListener.onSuccess(1)
        } else {
            progressListener.onFailure(2)
        }

        // Queued items are written in one batch after every copy.
        if (loader.pendingItems.size > 0) {
            loader.database.insertMedia(loader.pendingItems)
        }

        // Counts only copies that returned an item, so it can be less than items.size.
        return newItems.size
    }
}
