/*
 * Returns the store's album for the given integer id, unchanged.
 */
package app.data

suspend fun MediaManager.provideAlbum(albumId: Int) = run {
    val engine = dataSource.store
    engine.provideAlbum(albumId)
}
