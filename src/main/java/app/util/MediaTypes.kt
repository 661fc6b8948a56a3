package app.util

/** The detail screen's name for app.media.MediaTypes. */
typealias MediaTypes = app.media.MediaTypes
