package app.media

import android.content.Context
import android.os.Build
import android.webkit.MimeTypeMap
import app.items.MediaItem
import app.util.FileUtils
import java.io.File
import java.util.Locale

/**
 * Media-type checks on a MediaItem's MIME type, and the item's file in the app's own recycle bin.
 */
object MediaTypes {
    @JvmStatic
    fun isVideo(item: MediaItem): Boolean = item.mimeType?.contains("video") == true

    @JvmStatic
    fun isImage(item: MediaItem): Boolean = item.mimeType?.contains("image") == true

    @JvmStatic
    fun isGif(item: MediaItem): Boolean = item.mimeType?.contains("gif") == true

    /**
     * The Glide model that the grid and the detail page share for an item's picture: its content uri,
     * or below Android 11 a bin item's file (moveToTrash stamps its dateExpires and deletes its row).
     */
    @JvmStatic
    fun getSource(item: MediaItem, context: Context): Any =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && (item.dateExpires ?: 0L) > 0L) trashFile(item, context) else item.getUri()

    /**
     * The item's copy in <external files>/RecycleBin, named by its path's hashCode (as moveToTrash
     * stores it).
     */
    @JvmStatic
    fun trashFile(item: MediaItem, context: Context): File =
        File(context.getExternalFilesDir("RecycleBin"), item.dataPath.hashCode().toString())

    /** Sets mimeType from the extension of dataPath; an unknown extension keeps the old type. */
    @JvmStatic
    fun applyMimeType(item: MediaItem) {
        val extension = FileUtils.extension(item.dataPath).lowercase(Locale.ROOT)
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)?.let { item.mimeType = it }
    }

    /** An image the detail page shows at full size (zoomable, unless Glide must animate it). */
    @JvmStatic
    fun isLargeImage(item: MediaItem): Boolean = isImage(item)

    @JvmStatic
    fun isLarge(item: MediaItem): Boolean = isLargeImage(item)

    /** Shown only by the Glide picture: a GIF, which the zoomable view can't animate. */
    @JvmStatic
    fun isThumbOnly(item: MediaItem): Boolean = isGif(item)

    /** A still image that editors and EXIF writers take: JPEG, PNG or WebP. */
    @JvmStatic
    fun isEditableImage(item: MediaItem): Boolean =
        item.mimeType?.lowercase(Locale.ROOT) in listOf("image/jpeg", "image/png", "image/webp")

    /** The detail page's name for trashFile. */
    @JvmStatic
    fun getLocalFile(item: MediaItem, context: Context): File = trashFile(item, context)
}
