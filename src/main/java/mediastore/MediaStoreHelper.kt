package mediastore

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.util.FileUtils
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * MediaStore inserts for scoped storage (Android 10 and later), where a new file is made by
 * inserting its row and writing the bytes through the returned uri.
 */
object MediaStoreHelper {

    /** The MIME type of file's extension, or fallback when the extension is unknown. */
    @JvmStatic
    fun resolveMimeType(file: File, fallback: String?): String? {
        val extension = FileUtils.extension(file.name).lowercase(Locale.ROOT)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: fallback
    }

    /** Inserts an image row described by values (its DATA is the new file's path) and copies srcPath into it. */
    @JvmStatic
    fun insertMedia(resolver: ContentResolver, values: ContentValues, srcPath: String, mimeType: String): Uri? =
        insert(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, srcPath, mimeType)

    /** As insertMedia, into the video collection. */
    @JvmStatic
    fun insertVideo(resolver: ContentResolver, values: ContentValues, srcPath: String, mimeType: String): Uri? =
        insert(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, srcPath, mimeType)

    private fun insert(resolver: ContentResolver, collection: Uri, values: ContentValues, srcPath: String, mimeType: String): Uri? {
        val target = File(values.getAsString(MediaStore.MediaColumns.DATA) ?: return null)
        val row = ContentValues(values)
        row.remove(MediaStore.MediaColumns.DATA)
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, target.name)
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        val root = Environment.getExternalStorageDirectory().path
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, target.parent.orEmpty().removePrefix(root).trim('/') + "/")
        val uri = resolver.insert(collection, row) ?: return null
        try {
            resolver.openOutputStream(uri)?.use { output ->
                File(srcPath).inputStream().use { it.copyTo(output) }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            resolver.delete(uri, null, null)
            return null
        }
        return uri
    }
}
