package app.media.manager

import android.content.ContentResolver
import app.data.MediaListener
import app.media.store.StickDao

/**
 * What the trash, restore and delete-forever tasks work with: the resolver, the engine to tell
 * about changes, and the recycle-bin DAO.
 */
class MediaManager(
    val contentResolver: ContentResolver,
    val mediaCallback: MediaListener,
    val stickDao: StickDao
)
