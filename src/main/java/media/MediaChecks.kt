package media

import app.items.MediaItem

/** The viewer's name for the video check of app.media.MediaTypes. */
object MediaChecks {
    @JvmStatic
    fun isVideo(item: MediaItem) = app.media.MediaTypes.isVideo(item)
}
