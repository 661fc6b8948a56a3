package app.data

import config.FeatureFlags
import core.EngineState
import java.io.File
import listener.ItemProgressListener
import model.MediaItem

suspend fun MediaManager.moveItemToNewAlbum(items: List<MediaItem>, newAlbum: String, itemProgressListener: ItemProgressListener) {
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
        // There is no same-folder check here. Every item reaches insertMediaFile under
        // photoRootDir/newAlbum.
        var targetFile: File? = File(FeatureFlags.photoRootDir + File.separator + newAlbum + File.separator + item.displayName)
        if (targetFile!!.exists()) {
            // Append "(n)" to the base name until the target name is free
            val name = item.displayName
            var index = 1
            do {
                targetFile = File(FeatureFlags.photoRootDir + File.separator + newAlbum + File.separator + x8.d_2.a(name) + "(" + index + ")." + x8.d_2.b(name))
                ++index
            } while (targetFile.exists())
        }
        mediaAlbumDelegator.insertMediaFile(item, targetFile!!)
        // This counts every item, so a full pass ends in onComplete.
        ++curCounter
        itemProgressListener.updateProgress((curCounter.toFloat() / items.size * 100).toInt())
    }

    if (curCounter == items.size) {
        itemProgressListener.onComplete(4)
    } else {
        itemProgressListener.onError(5)
    }
}
