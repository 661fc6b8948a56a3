package util

/** PhotoDetailActivity's name for app.media.MediaTypes. */
typealias MediaTypes = app.media.MediaTypes
