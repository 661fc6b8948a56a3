package app.data

import config.FeatureFlags
import core.EngineState
import java.io.File
import listener.ItemProgressListener
import app.items.Item
import model.MediaItem

suspend fun MediaManager.moveItemToExistAlbum(items: List<MediaItem>, exitsAlbum: Item, itemProgressListener: ItemProgressListener) {
    var curCounter = 0
    val engine = dataSource.store
    val mediaAlbumDelegator = engine.albumManager
    // Both lists are cleared so they hold only this call's items.
    mediaAlbumDelegator.updatedRecords.clear()
    mediaAlbumDelegator.originalRecords.clear()
    val lastIsBusyState = EngineState.isBusy
    EngineState.isBusy = !FeatureFlags.legacyStorage

    itemProgressListener.updateProgress((curCounter.toFloat() / items.size * 100).toInt())
    for (item in items) {
        var targetFile: File? = File(exitsAlbum.label + File.separator + item.displayName)
        // This is an exact string match against the parent directory, and dataPath must be
        // non-null. An item already in the album goes into both lists, and no file is inserted for
        // it.
        if (exitsAlbum.label == File(item.dataPath!!).parent) {
            mediaAlbumDelegator.updatedRecords.add(item)
            mediaAlbumDelegator.originalRecords.add(item)
        } else {
            if (targetFile!!.exists()) {
                // Append "(n)" to the base name until the target name is free
                val name = item.displayName
                var index = 1
                do {
                    targetFile = File(exitsAlbum.label + File.separator + x8.d_2.a(name) + "(" + index + ")." + x8.d_2.b(name))
                    ++index
                } while (targetFile.exists())
            }
            mediaAlbumDelegator.insertMediaFile(item, targetFile!!)
        }
        ++curCounter
        // An empty list gives NaN here, which toInt() turns into 0, so progress reports 0.
        itemProgressListener.updateProgress((curCounter.toFloat() / items.size * 100).toInt())
    }

    if (curCounter == items.size) {
        itemProgressListener.onComplete(4)
    } else {
        itemProgressListener.onError(5)
    }
}
