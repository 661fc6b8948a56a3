package app.engine

/**
 * Set by the app's own MediaStore writes, which update the engine themselves: the next MediaStore
 * change report is then skipped (and the flag cleared) instead of reloading everything. The writes
 * that save the flag first put it back when they end, so it doesn't outlast them.
 */
object ContentObserverGuard {
    @JvmField
    @Volatile
    var ignoreChanges = false
}
