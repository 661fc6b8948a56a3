package app.data

/**
 * Told each time the albums have been rebuilt.
 */
interface DataChangeCallback {
    fun onDataChanged()
}
