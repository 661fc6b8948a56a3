package app.data

suspend fun MediaManager.provideAlbumChildren(albumId: String) = run {
    val engine = dataSource.engine
    // The result type is whatever engine.provideAlbumChildren returns.
    engine.provideAlbumChildren(albumId)
}
