/*
 * Queries the content provider for nonempty files of the two media types in MediaItem.mediaTypes,
 * sorts the resulting MediaItem objects, stores them on the engine and refreshes albums.
 */
package app.engine

import android.os.Build
import app.items.MediaItem

suspend fun DataEngine.loadMediaItems() {
    val list = mutableListOf<MediaItem>()
    val cursor = contentResolver.query(
        MediaItem.filesUri,
        null,
        "(media_type=? OR media_type=?) AND _size>0",
        MediaItem.mediaTypes,
        "date_modified DESC"
    )
    // A null cursor skips loading, so mediaItems becomes an empty list.
    if (cursor != null) {
        while (cursor.moveToNext()) {
            list.add(MediaItem.CREATOR.fromCursor(cursor))
        }
    }
    cursor?.close()
    // Re-sorts by MediaItem's own ordering, whatever the query's date order.
    list.sort()
    mediaItems = list
    refreshAlbum()
    // Trash cleanup runs only below Android R (API 30).
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        autoCleanTrash()
    }
}
