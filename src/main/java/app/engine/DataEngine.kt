package app.engine

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.text.TextUtils
import androidx.room.Room
import app.album.AlbumBuilder
import app.data.DataChangeCallback
import app.data.MediaListener
import app.items.Item
import app.items.TimeGroupItem
import app.items.MediaItem
import app.media.MediaTypes
import app.media.store.StickDao
import app.media.loader.FileScanner
import app.media.loader.MediaLoader
import app.impl.MediaImportBuilder
import app.media.manager.MediaManager
import com.fenletix.data.engine.data.AlbumStickItem
import com.fenletix.data.engine.data.FavoriteItem
import com.fenletix.data.engine.data.RecycleBinItem
import com.fenletix.data.engine.db.AppDatabase
import java.util.Collections
import java.util.Comparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds the sorted media list plus the album list and label index built from it, all guarded by
 * one mutex, and serves the timeline and album views from them.
 */
class DataEngine(
    private val application: Application,
    private val mediaCallback: DataChangeCallback
) : MediaListener {

    /**
     * mediaLoader and the managers get this engine as their listener, so their results return
     * through onMediaAdded, onMediaRemoved and onMediaReplaced.
     */
    val contentResolver: ContentResolver = application.contentResolver
    val mediaLoader = MediaLoader(contentResolver, this)
    /**
     * Kept sorted by MediaItem's natural order, because addMediaItems and removeMediaItems find
     * positions with binary search.
     */
    var mediaItems: MutableList<MediaItem> = ArrayList()
    private var albums: List<Item> = ArrayList()
    /**
     * Maps an album label to its album so provideAlbumChildren is a single lookup; refreshAlbum
     * rebuilds it whenever albums changes.
     */
    private var albumIndex = HashMap<String, Item>()
    private val mutex = Mutex()
    /**
     * getExternalFilesDir returns null when shared storage is unavailable, so this can be null.
     */
    private val recycleBinDir = application.getExternalFilesDir("RecycleBin")

    val mediaDao: StickDao
    val mediaManager: MediaManager
    val albumManager: MediaImportBuilder
    val fileScanner: FileScanner

    init {
        // Observer callbacks run on this dedicated thread through its Handler, not on the main
        // thread.
        val handlerThread = HandlerThread("data-repo")
        handlerThread.start()
        val handler = Handler(handlerThread.looper)
        val mediaObserver = ChangeObserver(this, handler)
        // The true flag also reports changes to descendant URIs, such as single image rows, not
        // only the collection URI itself.
        contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            mediaObserver
        )
        contentResolver.registerContentObserver(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            true,
            mediaObserver
        )
        val galleryDatabase = Room.databaseBuilder(
            application,
            AppDatabase::class.java,
            "gallery-db"
        ).build()
        mediaDao = galleryDatabase.itemDao()
        mediaManager = MediaManager(contentResolver, this, mediaDao)
        albumManager = MediaImportBuilder(contentResolver, this, mediaDao)
        fileScanner = FileScanner(contentResolver)
        // The first load starts on the IO dispatcher as soon as the engine is constructed, without
        // waiting for reloadAll.
        GlobalScope.launch(Dispatchers.IO) { loadMediaItems() }
    }

    private var isReloading = false
    private var reloadPending = false

    /**
     * Reloads all data. If a reload is already in progress, the request is queued.
     * Once the current reload has finished, another reload runs if one was requested meanwhile.
     */
    override fun reloadAll() {
        if (isReloading) {
            reloadPending = true
            return
        }
        isReloading = true
        GlobalScope.launch {
            withContext(Dispatchers.IO) { loadMediaItems() }
            // The flag clears once the load has finished, so an older load can't land after a newer one.
            isReloading = false
            if (reloadPending) {
                reloadPending = false
                reloadAll()
            }
        }
    }


    /**
     * Only below Android R are expired entries cleared here; on R and later this method does
     * nothing.
     */
    suspend fun autoCleanTrash() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val recycleBinItems = mediaDao.loadRecycleBinItems()
            val deleteList = ArrayList<RecycleBinItem>()

            for (item in recycleBinItems) {
                val isExpired = item.dateExpired?.let { expiryTime ->
                    val currentTime = System.currentTimeMillis()
                    // An entry is expired once more than 15 days have passed since its dateExpired
                    // value; an entry with no dateExpired is never expired.
                    currentTime - expiryTime > 15 * 24 * 3600 * 1000L // 15 days
                } ?: false

                if (isExpired) {
                    deleteList.add(item)
                    // The row's file in RecycleBin/ goes with it.
                    MediaTypes.trashFile(item.toMediaItem(), application).delete()
                }
            }
            if (deleteList.isNotEmpty()) {
                mediaDao.deleteRecycleBinItems(deleteList)
            }
        }
    }


    /**
     * Albums whose label matches a stick record get pinned = true and that record's id as
     * timestamp. Records matching no album are deleted. With no records at all, every album goes
     * to the first list and its pinned flag is left as it was.
     */
    private fun splitAlbums(
        dbAlbums: List<AlbumStickItem>,
        outUnpinnedAlbums: ArrayList<Item>,
        outPinnedAlbums: ArrayList<Item>
    ) {
        if (dbAlbums.isEmpty()) {
            outUnpinnedAlbums.addAll(albums)
        } else {
            for (item in albums) {
                var found = false
                var timestamp = 0L

                for (album in dbAlbums) {
                    if (TextUtils.equals(item.label, album.path)) {
                        timestamp = album.id
                        found = true
                        break
                    }
                }

                if (found) {
                    item.pinned = true
                    item.timestamp = timestamp
                    outPinnedAlbums.add(item)
                } else {
                    item.pinned = false
                    outUnpinnedAlbums.add(item)
                }
            }

            // A stick record counts as matched when some pinned album received its id as
            // timestamp. For example, records with ids 5 and 9 whose paths both equal one label
            // give that album id 5, so record 9 is deleted.
            val unmatchedAlbums = ArrayList<AlbumStickItem>()
            for (album in dbAlbums) {
                var matched = false
                for (item in outPinnedAlbums) {
                    if (item.timestamp == album.id) {
                        matched = true
                        break
                    }
                }
                if (!matched) {
                    unmatchedAlbums.add(album)
                }
            }

            if (unmatchedAlbums.isNotEmpty()) {
                mediaDao.deleteAlbumSticks(unmatchedAlbums)
            }
        }
    }

    /**
     * Provides the list of MediaItems for a specific album.
     */
    suspend fun provideAlbumChildren(albumName: String): List<MediaItem> {

        // The album's own items list is returned; an unknown label returns a new empty list.
        mutex.withLock {
            return albumIndex[albumName]?.items ?: ArrayList()
        }
    }


    /**
     * Builds a flat list for the timeline in which a TimeGroupItem header comes before each run of
     * items that share a formatDate value.
     */
    suspend fun provideTimeLine(): List<MediaItem> {
        mutex.withLock {
            val result = ArrayList<MediaItem>()

            if (mediaItems.isNotEmpty()) {
                var dateHeader = TimeGroupItem().apply {
                    title = mediaItems[0].formatDate()
                }
                result.add(dateHeader)
                var currentDate = dateHeader.title

                for (item in mediaItems) {
                    // Only neighbouring items are compared. For dates A, A, B the result is
                    // [header A, a1, a2, header B, b1], and a later A after B would get a second A
                    // header.
                    if (currentDate != item.formatDate()) {
                        currentDate = item.formatDate()
                        dateHeader = TimeGroupItem().apply {
                            title = currentDate
                        }
                        result.add(dateHeader)
                    }
                    result.add(item)
                }
            }

            return result
        }
    }


    fun refreshAlbum() {
        // The rebuild runs on IO and takes the mutex, so readers never see albums and albumIndex
        // half rebuilt.
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
                // Favorite flags are synced before the album build so that the build reads
                // up-to-date isFavorite values.
                syncFavorites(this@DataEngine)
                albums = AlbumBuilder.build(mediaItems)
                albumIndex.clear()

                for (item in albums) {
                    val label = item.label
                    if (label != null) {
                        // If two albums share a label, the later one replaces the earlier one in
                        // the index; albums without a label are left out.
                        albumIndex[label] = item
                    }
                }

                // Listeners are told about the change only after albums and albumIndex have both
                // been replaced.
                mediaCallback.onDataChanged()
            }
        }
    }

    override fun onMediaReplaced(remove: List<MediaItem>, add: List<MediaItem>) {
        // Both changes happen under one lock, so no reader sees the list with items removed but
        // the new items not yet added.
        withMediaLock {
            removeMediaItems(remove)
            addMediaItems(add)
        }
        // Albums are rebuilt asynchronously after the lock is released, since the rebuild needs
        // the same lock.
        refreshAlbum()
    }

    override fun onMediaAdded(mediaList: List<MediaItem>) {
        withMediaLock {
            addMediaItems(mediaList)
        }
        refreshAlbum()
    }

    override fun onMediaRemoved(list: List<MediaItem>) {
        withMediaLock {
            removeMediaItems(list)
        }
        refreshAlbum()
    }

    /** mediaItems changes under the lock that the album and timeline builds read it under. */
    private fun withMediaLock(change: () -> Unit) = runBlocking { mutex.withLock { change() } }

    override val context: Context get() = application

    override fun getRecycleBinDir() = recycleBinDir

    private fun addMediaItems(newItems: List<MediaItem>) {
        val count = newItems.size
        var i = 0
        while (i < count) {
            val item = newItems[i]
            val index = Collections.binarySearch(mediaItems, item)
            if (index < 0) {
                // A miss returns -(insertion point) - 1, so abs(index) - 1 is the insertion point.
                // For example, -3 gives position 2. Items already present are skipped.
                mediaItems.add(Math.abs(index) - 1, item)
            }
            i++
        }
    }

    private fun removeMediaItems(itemsToRemove: List<MediaItem>) {
        val count = itemsToRemove.size
        var i = 0
        while (i < count) {
            val item = itemsToRemove[i]
            // Only an item that compares equal under the list's ordering is removed; items not
            // found are ignored.
            val index = Collections.binarySearch(mediaItems, item)
            if (index >= 0) {
                mediaItems.removeAt(index)
            }
            i++
        }
    }


    /**
     * Returns pinned albums first, sorted by their stick timestamp, followed by the remaining
     * albums sorted by sortOrder.
     */
    suspend fun provideAlbum(sortOrder: Int): List<Item> {
        mutex.withLock {
            val scannedAlbums = ArrayList<Item>()
            val dbAlbums = ArrayList<Item>()
            // Reads the stick records while holding the mutex, and splitAlbums may delete records
            // that match no album.
            val dbAlbumSticks = mediaDao.loadAlbumSticks()
            splitAlbums(dbAlbumSticks, scannedAlbums, dbAlbums)

            if (dbAlbums.isNotEmpty()) {
                Collections.sort(dbAlbums, Item.BY_TIMESTAMP)
            }

            val sortComparator: Comparator<Item>? = when (sortOrder) {
                0 -> Item.BY_ITEM_COUNT_DESC
                1 -> Item.BY_ITEM_COUNT_ASC
                2 -> Item.BY_NAME_DESC
                3 -> Item.BY_NAME_ASC
                4 -> Item.BY_ITEM_TIME_DESC
                5 -> Item.BY_ITEM_TIME_ASC
                6 -> Item.BY_DATE_MODIFIED_DESC
                7 -> Item.BY_DATE_MODIFIED_ASC
                else -> null
            }

            if (sortComparator != null) {
                Collections.sort(scannedAlbums, sortComparator)
            }

            val result = ArrayList<Item>()
            result.addAll(dbAlbums)
            result.addAll(scannedAlbums)
            return result
        }
    }


    /**
     * Called only from refreshAlbum while the mutex is held, with this engine passed as
     * repository.
     */
    private fun syncFavorites(repository: DataEngine) {
        val favorites = repository.mediaDao.loadFavorites()
        val staleFavorites = ArrayList<FavoriteItem>()

        // Every isFavorite flag is cleared first, so only items that still have a favorite record end
        // up flagged.
        for (mediaItem in repository.mediaItems) {
            mediaItem.isFavorite = false
        }

        // Favorites match media by id. This check runs once for every favorite against the whole
        // list, so its cost grows with favorites times items.
        for (favorite in favorites) {
            var found = false
            for (mediaItem in repository.mediaItems) {
                if (mediaItem.id == favorite.id) {
                    mediaItem.isFavorite = true
                    found = true
                    break
                }
            }
            if (!found) {
                // A favorite whose id matches no loaded media item is treated as stale and is
                // deleted below.
                staleFavorites.add(favorite)
            }
        }

        if (staleFavorites.isNotEmpty()) {
            repository.mediaDao.deleteFavorites(staleFavorites)
        }
    }
}
