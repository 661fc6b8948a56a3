package app.media.loader

import android.content.ContentResolver

/**
 * Gives the media tasks the engine's ContentResolver.
 */
class FileScanner(val contentResolver: ContentResolver)
