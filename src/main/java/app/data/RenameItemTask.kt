/*
 * Renames a media item's file within its folder and keeps the old extension. The MediaStore row is
 * updated through a copy of the item, and the file on disk is moved only after that update changes
 * at least one row.
 */
package app.data

import android.content.ContentValues
import android.provider.MediaStore
import app.config.FeatureFlags
import app.engine.ContentObserverGuard
import app.items.MediaItem
import app.media.MediaTypes
import app.util.FileUtils
import java.io.File

class RenameItemTask(private val repository: MediaManager, private val item: MediaItem, private val newName: String) {

  fun rename(): MediaItem? {
    val source = repository.dataSource
    val resolver = source.store.fileScanner.contentResolver
    val oldPath = item.dataPath!!
    val extension = FileUtils.extension(oldPath)
    // The old extension is kept, and the parent path and new name are joined with no separator
    // added here.
    val newPath = "${FileUtils.parentPath(item.dataPath)}$newName.$extension"
    val oldFile = File(oldPath)
    val newFile = File(newPath)
    val itemCopy = MediaItem(item)
    itemCopy.displayName = newFile.name
    itemCopy.dataPath = newPath
    val values = ContentValues()
    MediaTypes.applyMimeType(itemCopy)
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, newFile.name)
    if (!FeatureFlags.scopedStorage) {
      MediaTypes.applyMimeType(itemCopy)
      values.put(MediaStore.MediaColumns.DATA, newPath)
    }
    ContentObserverGuard.ignoreChanges = true
    if (resolver.update(itemCopy.getUri(), values, null, null) > 0) {
      oldFile.renameTo(newFile)
      return itemCopy
    }
    // Null means no row changed, and the file was not moved.
    return null
  }
}
