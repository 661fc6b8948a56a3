package gallery.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.AddToFavoriteWork
import app.data.CancelFavoriteWork
import app.data.CopyItemToExistAlbumWork
import app.data.copyItemToNewAlbum
import app.data.MediaManager
import app.data.moveItemToExistAlbum
import app.data.moveItemToNewAlbum
import app.data.moveToTrash
import app.data.RenameItemTask
import app.detail.ItemSelectionListener
import app.items.Item
import app.items.ItemProcessState
import app.items.MediaItem
import app.listener.ItemProgressListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each operation runs its work on Dispatchers.IO inside viewModelScope, so it is cancelled when
 * the ViewModel is cleared and LiveData updates after withContext happen on the main thread.
 */
class CommonViewModel(application: Application) : AndroidViewModel(application) {
    val repository: MediaManager = MediaManager.getInstance(application)
    @JvmField
    val albums = MutableLiveData<List<Item>>()
    @JvmField
    val mediaState = MutableLiveData<ItemProcessState>()

    // Called from the worker thread, hence postValue.
    val progressCallback = object : ItemProgressListener {
        override fun onProgress(progress: Int) {
            // Mutates the current state object in place and reposts it; if no operation has set
            // mediaState yet, the update is dropped.
            val currentStatus = mediaState.value
            currentStatus?.let {
                it.progress = progress
                mediaState.postValue(currentStatus)
            }
        }

        override fun onStateChanged(state: Int) {
            val currentStatus = mediaState.value
            currentStatus?.let {
                it.state = state
                mediaState.postValue(currentStatus)
            }
        }

        // Also empties the message, so a message from an earlier state is not carried into the new
        // one.
        override fun onStateChangedClearMessage(state: Int) {
            val currentStatus = mediaState.value
            currentStatus?.let {
                it.state = state
                it.message = ""
                mediaState.postValue(currentStatus)
            }
        }
    }

    fun addToFavorite(items: List<MediaItem>?) {
        val status = ItemProcessState(10)
        // Set synchronously before launch; the same object is set to state 11 and set again when
        // the work returns.
        mediaState.value = status
        viewModelScope.launch {
            withContext(Dispatchers.IO) { AddToFavoriteWork(repository, items!!).invokeSuspend() }
            // State 11 marks the operation as finished.
            status.state = 11
            mediaState.value = status
        }
    }

    fun cancelFavorite(items: List<MediaItem>?) {
        val status = ItemProcessState(10)
        mediaState.value = status
        viewModelScope.launch {
            withContext(Dispatchers.IO) { CancelFavoriteWork(repository, items!!).invokeSuspend() }
            status.state = 11
            mediaState.value = status
        }
    }

    fun copyItemToExistAlbum(items: List<MediaItem>?, album: Item) {
        val status = ItemProcessState(0)
        // Must be set before the work starts, because progressCallback only updates an existing
        // state and would otherwise drop every call.
        mediaState.value = status
        viewModelScope.launch {
            // No end state is set here; after state 0, mediaState changes only through
            // progressCallback.
            withContext(Dispatchers.IO) { CopyItemToExistAlbumWork(repository, items!!, album, progressCallback).invokeSuspend() }
        }
    }

    /** The names AlbumDetailFragment calls the copy and move into an existing album by. */
    fun copyItemToAlbum(items: List<MediaItem>?, album: Item) = copyItemToExistAlbum(items, album)

    fun moveItemToAlbum(items: ArrayList<MediaItem>?, album: Item) = moveItemToExistAlbum(items, album)

    fun copyItemToNewAlbum(albumName: String?, items: List<MediaItem>?) {
        val status = ItemProcessState(0)
        mediaState.value = status
        viewModelScope.launch {
            withContext(Dispatchers.IO) { repository.copyItemToNewAlbum(items!!, albumName!!, progressCallback) }
        }
    }

    fun moveItemToExistAlbum(items: ArrayList<MediaItem>?, album: Item) {
        // Moves start at state 3 instead of 0; like the copies, no end state is set here.
        val status = ItemProcessState(3)
        mediaState.value = status
        viewModelScope.launch {
            withContext(Dispatchers.IO) { repository.moveItemToExistAlbum(items!!, album, progressCallback) }
        }
    }

    fun moveItemToNewAlbum(albumName: String?, items: ArrayList<MediaItem>?) {
        val status = ItemProcessState(3)
        mediaState.value = status
        viewModelScope.launch {
            withContext(Dispatchers.IO) { repository.moveItemToNewAlbum(items!!, albumName!!, progressCallback) }
        }
    }

    fun moveToTrash(items: List<MediaItem>?) {
        // Sets no mediaState and passes no progress listener, so mediaState observers see nothing
        // of this operation.
        viewModelScope.launch {
            withContext(Dispatchers.IO) { repository.moveToTrash(items!!) }
        }
    }

    fun renameMediaItem(mediaItem: MediaItem, newName: String?, itemChangeListener: ItemSelectionListener) {
        viewModelScope.launch {
            val renamedItem = withContext(Dispatchers.IO) { RenameItemTask(repository, mediaItem, newName!!).rename() }
            // Called on the main thread after the IO work, and not at all if the ViewModel is
            // cleared first.
            itemChangeListener.onItemSelected(renamedItem)
        }
    }

    /** The detail screen's names for the copy, move, rename and trash of its current item. */
    fun copyItemsToAlbum(items: List<MediaItem>?, album: Item) = copyItemToExistAlbum(items, album)

    fun moveItemsToAlbum(items: ArrayList<MediaItem>?, album: Item) = moveItemToExistAlbum(items, album)

    fun copyItemsToNewAlbum(albumName: String?, items: List<MediaItem>?) = copyItemToNewAlbum(albumName, items)

    fun moveItemsToNewAlbum(albumName: String?, items: ArrayList<MediaItem>?) = moveItemToNewAlbum(albumName, items)

    fun renameItem(mediaItem: MediaItem, newName: String?, itemChangeListener: ItemSelectionListener) =
        renameMediaItem(mediaItem, newName, itemChangeListener)

    fun deleteItems(items: List<MediaItem>?) = moveToTrash(items)
}
