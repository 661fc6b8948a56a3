package app.data

import app.database.AlbumEntity
import app.items.Album

internal class CancelStickAlbumWork(
    private val repository: GalleryRepository,
    private val albums: List<Album>
) {
    suspend fun invokeSuspend() {
        val dataEngine = repository.dataSource.mediaManager

        // Albums with a null label are dropped; the update still runs when none remain.
        albums.mapNotNull {
            if (it.label != null) AlbumEntity(it.timestamp, it.label) else null
        }.let {
            dataEngine.mediaDao.updateAlbumLabels(it)
        }

        dataEngine.refreshAlbum()
    }
}
