package app.engine

import android.database.ContentObserver
import android.os.Handler

/**
 * Reloads the engine when MediaStore reports a change, unless ContentObserverGuard says the change
 * was the app's own.
 */
class ChangeObserver(private val engine: DataEngine, handler: Handler) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        if (ContentObserverGuard.ignoreChanges) {
            ContentObserverGuard.ignoreChanges = false
            return
        }
        engine.reloadAll()
    }
}
