package utils

import app.items.MediaItem

/** The album detail files' name for app.media.MediaTypes' image and video checks. */
object MediaTypes {
    @JvmStatic
    fun isImage(item: MediaItem) = app.media.MediaTypes.isImage(item)

    @JvmStatic
    fun isVideo(item: MediaItem) = app.media.MediaTypes.isVideo(item)
}
