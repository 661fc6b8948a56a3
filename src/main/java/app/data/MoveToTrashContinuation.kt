/*
 * Moves items into the recycle bin directory supplied by the media callback. Each file is copied
 * there, its media-store row is deleted, and a bin record is created. The new records are stored
 * in one insert, and the removed items are reported in one callback. If there is no bin directory,
 * nothing happens apart from saving and restoring the observer flag.
 */
package app.data

import app.engine.ContentObserverGuard
import app.util.FeatureFlags
import app.util.FileUtils
import com.fenletix.data.engine.data.RecycleBinItem
import java.io.File
import app.items.MediaItem

suspend fun MediaManager.moveToTrash(items: List<MediaItem>) {
    val engine = dataSource.store
    val manager = engine.mediaManager
    val wasIgnoringChanges = ContentObserverGuard.ignoreChanges
    ContentObserverGuard.ignoreChanges = !FeatureFlags.legacyStorage
    val newEntities: MutableList<RecycleBinItem> = ArrayList()
    val removedList: MutableList<MediaItem> = ArrayList()
    val trashDir = manager.mediaCallback.getRecycleBinDir()
    trashDir?.let { dir ->
        for (item in items) {
            // Items with no dataPath are skipped entirely.
            item.dataPath?.let { dataPath->
                try {
                    val file = File(dataPath)
                    // The bin file is named with the decimal hash code of the source path, so the
                    // same path always maps to the same bin name.
                    val newFile = File(dir, dataPath.hashCode().toString())
                    FileUtils.copyFile(file, newFile)
                    // The expiry field is set to the current time in milliseconds, just before the
                    // row is deleted.
                    item.dateExpires = System.currentTimeMillis()
                    manager.contentResolver.delete(item.baseUri!!, "_id=?", arrayOf(item.id.toString()))
                    // An item reaches both lists only after the copy and the row delete succeed;
                    // any exception keeps it out of both.
                    removedList.add(item)
                    newEntities.add(RecycleBinItem(item))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        // The insert and the callback run only when something was actually moved.
        if (newEntities.isNotEmpty()) {
            manager.stickDao.insertRecycleBinItems(newEntities)
        }
        if (removedList.isNotEmpty()) {
            manager.mediaCallback.onMediaRemoved(removedList)
        }
    }
    ContentObserverGuard.ignoreChanges = wasIgnoringChanges
}
