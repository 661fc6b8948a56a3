/*
 * Static forwarders from this package to the four MediaItem checks of app.media.MediaTypes, with
 * no logic of their own.
 */
package media

import app.items.MediaItem

/** The detail files' name for app.media.MediaTypes' checks. */
object MediaTypes {
    /**
     * JvmStatic lets Java callers write MediaTypes.isImage(item) without going through INSTANCE.
     */
    @JvmStatic
    fun isImage(item: MediaItem) = app.media.MediaTypes.isImage(item)

    @JvmStatic
    fun isVideo(item: MediaItem) = app.media.MediaTypes.isVideo(item)

    @JvmStatic
    fun isLarge(item: MediaItem) = app.media.MediaTypes.isLarge(item)

    @JvmStatic
    fun isThumbOnly(item: MediaItem) = app.media.MediaTypes.isThumbOnly(item)
}
