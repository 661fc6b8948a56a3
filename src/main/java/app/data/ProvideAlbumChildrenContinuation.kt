/*
 * Returns the store's children for the given album id, unchanged.
 */
package app.data

suspend fun MediaManager.provideAlbumChildren(albumId: String) = run {
    val engine = dataSource.store
    engine.provideAlbumChildren(albumId)
}
