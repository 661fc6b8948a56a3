package app.listener

/**
 * Progress of a media task: percent done, then its end state (the ItemProcessState codes).
 */
interface ItemProgressListener {
    fun onProgress(progress: Int)

    fun onStateChanged(state: Int)

    /** As onStateChanged, also emptying the state's message. */
    fun onStateChangedClearMessage(state: Int)
}
