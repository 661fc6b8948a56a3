/*
 * Lists recycle bin items, taken from MediaStore's trashed rows on Android R and later, and from
 * the local bin table on older versions.
 */
package app.data

import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import app.items.MediaItem

suspend fun MediaManager.provideRecycleBinData(): List<MediaItem>{
    val engine = dataSource.store
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val contentResolver = engine.contentResolver
        val entities = ArrayList<MediaItem>()
        val queryArgs = Bundle()
        // MATCH_ONLY limits the query to items that are in the trash.
        queryArgs.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY)
        val cursor = contentResolver.query(MediaItem.filesUri, null, queryArgs, null)
        // A null cursor leaves the list empty rather than failing.
        cursor?.let {
            while (it.moveToNext()) {
                entities.add(MediaItem.CREATOR.fromCursor(it))
            }
        }
        cursor?.close()
        entities.sort()
        return entities
    } else {
        // On older versions, the table rows are converted to media items and returned without
        // sorting.
        return engine.mediaDao.loadRecycleBinItems().map { it.toMediaItem() }
    }
}
