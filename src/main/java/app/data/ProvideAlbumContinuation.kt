package app.data

suspend fun MediaManager.provideAlbum(albumId: Int) = run {
    val engine = dataSource.engine
    // The result type is whatever engine.provideAlbum returns.
    engine.provideAlbum(albumId)
}
