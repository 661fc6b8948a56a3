/*
 * Restores trashed media items one at a time. Each file is copied from the bin back to its path,
 * its row is reinserted into the content provider, and the new id is recorded. After the loop, all
 * bin entries are deleted in one call, the media callback is notified and a state change is
 * reported.
 */
package app.data

import android.content.ContentUris
import android.net.Uri
import android.provider.BaseColumns
import app.listener.ItemProgressListener
import com.fenletix.data.engine.data.RecycleBinItem
import app.engine.ContentObserverGuard
import app.items.MediaItem
import app.media.MediaTypes
import app.config.FeatureFlags
import app.util.FileUtils
import java.io.File
import java.io.IOException

class RestoreFromTrashTask(private val repository: MediaManager, private val mediaItems: List<MediaItem>, private val progressListener: ItemProgressListener) {

  fun restore() {
    val source = repository.dataSource
    val mediaManager = source.store.mediaManager
    val deleteList = ArrayList<RecycleBinItem>()
    var progress = 0
    mediaItems.forEach { mediaItem ->
      progress++
      val mediaEntity = RecycleBinItem(mediaItem)
      deleteList.add(mediaEntity)
      // Percent done after this item: for example, 2 of 4 items gives 50.
      progressListener.onProgress((progress / mediaItems.size.toFloat() * 100).toInt())
      // With no context, the file copy is skipped, but the row is still reinserted.
      mediaManager.mediaCallback.context?.let { context ->
        try {
          val trash = MediaTypes.trashFile(mediaItem, context)
          FileUtils.copyFile(trash, File(mediaItem.dataPath!!))
          // Once back in place, the bin's copy goes.
          trash.delete()
        } catch (e: IOException) {
          e.printStackTrace()
        }
      }
      val cv = mediaItem.toContentValues()
      // The old id is dropped so the insert assigns a new one, which is read back from the
      // returned uri.
      cv.remove(BaseColumns._ID)
      var uri: Uri? = null
      try {
        val old = ContentObserverGuard.ignoreChanges
        // Observer notifications are suppressed only without scoped storage, and the prior flag is
        // put back after the insert.
        ContentObserverGuard.ignoreChanges = !FeatureFlags.scopedStorage
        mediaItem.baseUri?.let {
          uri = mediaManager.contentResolver.insert(it, cv)
        }
        ContentObserverGuard.ignoreChanges = old
      } catch (e: IllegalArgumentException) {
        e.printStackTrace()
      }
      uri?.let { u ->
        mediaItem.id = ContentUris.parseId(u)
      }
    }
    mediaManager.stickDao.deleteRecycleBinItems(deleteList)
    mediaManager.mediaCallback.onMediaAdded(mediaItems)
    progressListener.onStateChanged(9)
  }
}
