package app.util

import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * File-name and file-copy helpers.
 */
object FileUtils {
    /** The text after the last '.' of the name, or "" when there is none: "a/b.jpg" gives "jpg". */
    @JvmStatic
    fun extension(path: String?): String {
        val name = File(path ?: "").name
        return name.substringAfterLast('.', "")
    }

    /** The name without its last ".ext": "a/b.c.jpg" gives "b.c". */
    @JvmStatic
    fun nameWithoutExtension(path: String?): String {
        val name = File(path ?: "").name
        return name.substringBeforeLast('.')
    }

    /** The parent folder of path, ending with a separator: "/a/b.jpg" gives "/a/". */
    @JvmStatic
    fun parentPath(path: String?): String {
        return File(path ?: "").parent + File.separator
    }

    /** Copies src over dst, making dst's folder when needed. */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(src: File, dst: File) {
        dst.parentFile?.mkdirs()
        FileInputStream(src).use { input ->
            FileOutputStream(dst).use { output -> input.copyTo(output) }
        }
    }

    /**
     * Whether media can be placed in dir (or in dir/name when name is not empty) on Android 11 and
     * later: it must lie in DCIM or Pictures of the shared storage, or in Movies when supportMoviesDir.
     */
    @JvmStatic
    fun isValid(dir: File, name: String, supportMoviesDir: Boolean): Boolean {
        val target = if (name.isEmpty()) dir else File(dir, name)
        val root = Environment.getExternalStorageDirectory().absolutePath + File.separator
        val path = target.absolutePath
        if (!path.startsWith(root)) {
            return false
        }
        val top = path.substring(root.length).substringBefore(File.separatorChar)
        return top == Environment.DIRECTORY_DCIM || top == Environment.DIRECTORY_PICTURES ||
            (supportMoviesDir && top == Environment.DIRECTORY_MOVIES)
    }
}

/** String form of FileUtils.extension. */
fun String?.extension(): String = FileUtils.extension(this)

/** String form of FileUtils.nameWithoutExtension. */
fun String?.nameWithoutExtension(): String = FileUtils.nameWithoutExtension(this)
