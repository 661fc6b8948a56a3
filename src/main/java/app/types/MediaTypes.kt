package app.types

/** MediaAdapter's name for app.media.MediaTypes. */
typealias MediaTypes = app.media.MediaTypes
