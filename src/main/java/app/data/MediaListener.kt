package app.data

import android.content.Context
import app.items.MediaItem
import java.io.File

/**
 * Told about media the app itself added, removed or replaced, so the in-memory list follows without
 * a full reload.
 */
interface MediaListener {
    fun onMediaReplaced(remove: List<MediaItem>, add: List<MediaItem>)

    fun onMediaAdded(mediaList: List<MediaItem>)

    fun onMediaRemoved(list: List<MediaItem>)

    fun reloadAll()

    val context: Context?

    fun getRecycleBinDir(): File?
}
