package app.data

import config.FeatureFlags
import core.EngineState
import entity.MediaEntity
import java.io.File
import model.MediaItem

suspend fun MediaManager.moveToTrash(items: List<MediaItem>) {
    val engine = dataSource.store
    val mediaStore = engine.mediaManager
    val lastIsBusyState = EngineState.isBusy
    EngineState.isBusy = !FeatureFlags.legacyStorage
    val newEntities: MutableList<MediaEntity> = ArrayList()
    val removedList: MutableList<MediaItem> = ArrayList()
    val trashDir = mediaStore.database.getRecycleBinDir()
    // When there is no recycle-bin directory, nothing is moved or recorded.
    trashDir?.let { dir ->
        for (item in items) {
            item.dataPath?.let { dataPath->
                try {
                    val file = File(dataPath)
                    // The bin file is named from the full path's hashCode, so a given path always
                    // maps to the same name.
                    val newFile = File(dir, dataPath.hashCode().toString())
                    x8.c_2.e(file, newFile)
                    item.dateExpires = System.currentTimeMillis()
                    mediaStore.contentResolver.delete(item.baseUri!!, "_id=?", arrayOf(item.id.toString()))
                    removedList.add(item)
                    newEntities.add(MediaEntity(item))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        if (newEntities.isNotEmpty()) {
            mediaStore.stickDao.insertRecycleBinItems(newEntities)
        }
        if (removedList.isNotEmpty()) {
            mediaStore.database.removeItems(removedList)
        }
    }
}
