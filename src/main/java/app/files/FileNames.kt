package app.files

import app.util.FileUtils

/** The rename dialog's names for FileUtils' file-name helpers. */
object FileNames {
    /** The extension after the last dot, "" when there is none. */
    fun extensionOf(path: String?): String = FileUtils.extension(path)

    /** The folder of a path with its trailing separator, so a new name joins it directly. */
    fun parentPath(path: String?): String = FileUtils.parentPath(path)
}
