package app.data

import app.items.Item

/** Pins the albums: one AlbumStickItem each (the newest pin first), then the album list reloads. */
fun MediaManager.stickAlbum(albums: List<Item?>?) = StickAlbumTask(this, albums.orEmpty()).stick()

/** Unpins the albums: their AlbumStickItem rows go, then the album list reloads. */
suspend fun MediaManager.cancelStickAlbum(albums: List<Item?>?) = CancelStickAlbumWork(this, albums.orEmpty()).invokeSuspend()
