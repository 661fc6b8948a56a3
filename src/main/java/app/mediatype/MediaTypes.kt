package app.mediatype

/** MIME-type categories, as the type labels (CustomTabsHelperKt.getMediaTypeLabel) tell them apart. */
object MediaTypes {
    /** The categories: a still photo, a video, a GIF, a camera raw image. */
    const val PHOTO = 0
    const val VIDEO = 1
    const val GIF = 2
    const val RAW_IMAGE = 3

    /** Whether a MIME type is of a category; raw images are "image/x-..." types (dng, cr2, nef ...). */
    @JvmStatic
    fun isSame(mimeType: String?, category: Int): Boolean {
        val mime = mimeType ?: return false
        val raw = mime.startsWith("image/x-")
        return when (category) {
            PHOTO -> mime.startsWith("image/") && mime != "image/gif" && !raw
            VIDEO -> mime.startsWith("video/")
            GIF -> mime == "image/gif"
            else -> raw
        }
    }
}
