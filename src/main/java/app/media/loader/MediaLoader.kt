package app.media.loader

import android.content.ContentResolver
import android.content.ContentUris
import android.provider.MediaStore
import app.data.MediaListener
import app.items.MediaItem
import app.media.MediaTypes
import app.util.FeatureFlags
import app.util.FileUtils
import java.io.File
import mediastore.MediaStoreHelper

/**
 * Copies media files and registers the copies with MediaStore.
 */
class MediaLoader(val contentResolver: ContentResolver, val listener: MediaListener) {

    /** Items made by copyItem since the list was last cleared; callers report them in one batch. */
    val pendingMedia: MutableList<MediaItem> = ArrayList()

    /**
     * Copies item's file to dst and inserts its MediaStore row: below Android 10 the file is copied
     * and registered by path, from Android 10 through MediaStoreHelper. Returns the new item, or null
     * when nothing was copied.
     */
    fun copyItem(item: MediaItem, dst: File): MediaItem? {
        val src = item.dataPath ?: return null
        val baseUri = item.baseUri ?: return null
        val newItem = MediaItem(item)
        newItem.displayName = dst.name
        newItem.title = FileUtils.nameWithoutExtension(dst.name)
        newItem.dataPath = dst.path
        val values = newItem.toContentValues()
        values.remove(MediaStore.MediaColumns._ID)
        try {
            val uri = if (FeatureFlags.scopedStorage) {
                val mimeType = MediaStoreHelper.resolveMimeType(dst, item.mimeType) ?: return null
                if (MediaTypes.isVideo(item)) {
                    MediaStoreHelper.insertVideo(contentResolver, values, src, mimeType)
                } else {
                    MediaStoreHelper.insertMedia(contentResolver, values, src, mimeType)
                }
            } else {
                FileUtils.copyFile(File(src), dst)
                contentResolver.insert(baseUri, values)
            } ?: return null
            newItem.id = ContentUris.parseId(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        pendingMedia.add(newItem)
        return newItem
    }
}
