/*
 * Drives DataEngine under Robolectric with a hand-built list of ten media items in four folders,
 * counting its data-change callbacks with a semaphore. setUp waits for the first load, swaps in
 * the list, sorts it, refreshes the albums and waits again, so every test starts from built
 * albums. The tests cover album contents, the eight sort codes and how their comparators treat
 * missing keys, and the mutex that holds a media change back during a build. They also cover
 * pinned albums, Room's schema validation, and reading one media-store row.
 */
package app.engine

import android.app.Application
import android.database.MatrixCursor
import app.data.DataChangeCallback
import app.items.Item
import app.items.MediaItem
import com.fenletix.data.engine.data.AlbumStickItem
import com.fenletix.data.engine.db.AppDatabase
import com.fenletix.data.engine.db.AppDatabase_Impl
import androidx.room.Room
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataEngineTest {
    /**
     * Released once per onDataChanged. awaitChange takes one permit, so each awaited change
     * matches exactly one callback.
     */
    private val changes = Semaphore(0)
    private lateinit var engine: DataEngine

    @Before
    fun setUp() {
        engine = DataEngine(RuntimeEnvironment.getApplication(), object : DataChangeCallback {
            override fun onDataChanged() = changes.release()
        })
        // The first load (no media provider here) ends in a data change.
        awaitChange()
        // Albums A, b, C, d: 2, 4, 1, 3 items; newest item's dateTaken 400, 100, 300, 200 and
        // dateModified 20, 40, 30, 10.
        var id = 1L
        // id is read after id++, so the file name carries the next id: the item with id 1 gets
        // /sdcard/A/2.jpg. Only the folder part matters to the albums.
        fun item(folder: String, modified: Long, taken: Long) = MediaItem().apply {
            this.id = id++; dataPath = "/sdcard/$folder/$id.jpg"; mimeType = "image/jpeg"
            dateModified = modified; dateTaken = taken
        }
        // sort() orders the list in place by MediaItem's natural ordering before it is assigned to
        // the engine.
        engine.mediaItems = mutableListOf(
            item("A", 20, 400), item("A", 1, 0),
            item("b", 40, 100), item("b", 4, 0), item("b", 3, 0), item("b", 2, 0),
            item("C", 30, 300),
            item("d", 10, 200), item("d", 6, 0), item("d", 5, 0),
        ).apply { sort() }
        // refreshAlbum rebuilds the albums from the new list and ends in another change, which is
        // awaited next.
        engine.refreshAlbum()
        awaitChange()
    }

    /**
     * Fails the test instead of blocking forever when no change arrives within ten seconds.
     */
    private fun awaitChange() = assertTrue(changes.tryAcquire(10, TimeUnit.SECONDS))

    // Room refuses the main thread; the app reads on IO too.
    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    private fun names(code: Int) = io { engine.provideAlbum(code) }.map { it.name }

    @Test
    fun albumsAreTheMediaFoldersWithCountAndNewestItemFirst() {
        val albums = io { engine.provideAlbum(3) }
        assertEquals(listOf("A", "b", "C", "d"), albums.map { it.name })
        assertEquals(listOf("/sdcard/A", "/sdcard/b", "/sdcard/C", "/sdcard/d"), albums.map { it.label })
        assertEquals(listOf(2, 4, 1, 3), albums.map { it.itemCount })
        // Album b's items come newest first by dateModified: 40, 4, 3, 2.
        assertEquals(listOf(40L, 4L, 3L, 2L), albums[1].items.map { it.dateModified })
    }

    @Test
    fun sortCodesOrderTheAlbums() {
        // Worked case: code 4 reads each album's newest dateTaken, which is A 400, C 300, d 200, b
        // 100, giving ACdb. Code 6 reads dateModified, b 40, C 30, A 20, d 10, giving bCAd. The
        // ascending codes are the exact reverse.
        val expected = listOf(
            "bdAC", "CAdb", // 0, 1: item count desc / asc
            "dCbA", "AbCd", // 2, 3: name desc / asc, ignoring case
            "ACdb", "bdCA", // 4, 5: newest item's dateTaken desc / asc
            "bCAd", "dACb", // 6, 7: newest item's dateModified desc / asc
        )
        for (code in 0..7) {
            assertEquals("sort code $code", expected[code], names(code).joinToString(""))
        }
    }

    @Test
    fun albumsWithoutTheSortKeyComeFirstFromEitherSide() {
        // With code 3 (name ascending) album A is first, and it has every key the comparators
        // read.
        val album = io { engine.provideAlbum(3) }[0]
        val undated = Item().apply { itemCount = 1; name = "u"; items = listOf(MediaItem()) }
        val sorts = listOf(Item.BY_ITEM_COUNT_DESC, Item.BY_ITEM_COUNT_ASC, Item.BY_NAME_DESC, Item.BY_NAME_ASC,
            Item.BY_ITEM_TIME_DESC, Item.BY_ITEM_TIME_ASC, Item.BY_DATE_MODIFIED_DESC, Item.BY_DATE_MODIFIED_ASC)
        // Codes 0 to 3 try only Item(), which has no count, name or items. Codes 4 to 7 also try
        // an album whose items list is empty.
        for ((code, sort) in sorts.withIndex()) {
            // No item count, name or items; then an empty list.
            for (missing in listOf(Item(), Item().apply { itemCount = 1; name = "e"; items = emptyList() }).take(if (code < 4) 1 else 2)) {
                // An album missing the key compares -1 against a full album and 1 the other way
                // round, in both sort directions, and 0 against itself.
                assertEquals("sort code $code", listOf(-1, 1, 0), listOf(sort.compare(missing, album), sort.compare(album, missing), sort.compare(missing, missing)))
            }
        }
        // A first item with no date taken.
        for (sort in listOf(Item.BY_ITEM_TIME_DESC, Item.BY_ITEM_TIME_ASC)) {
            // undated has one item but no dateTaken. Both time sorts still put it first.
            assertEquals(listOf(-1, 1), listOf(sort.compare(undated, album), sort.compare(album, undated)))
        }
    }

    @Test
    fun aMediaChangeWaitsWhileTheAlbumsAreBuilt() {
        // The private mutex is read by reflection, so the test can hold it the way the engine's
        // own builds do.
        val mutex = engine.javaClass.getDeclaredField("mutex").apply { isAccessible = true }.get(engine) as Mutex
        // Held as refreshAlbum and provideTimeLine hold it over mediaItems; setUp's refresh reports its change
        // before it lets go, so this waits for it.
        runBlocking { mutex.lock() }
        val count = engine.mediaItems.size
        val added = MediaItem().apply { id = 99; dataPath = "/sdcard/A/99.jpg"; mimeType = "image/jpeg"; dateModified = 50 }
        // onMediaAdded runs on its own thread because it blocks while the test holds the mutex.
        val change = thread { engine.onMediaAdded(listOf(added)) }
        // After 300 ms the change still has not touched mediaItems.
        change.join(300)
        assertEquals(count, engine.mediaItems.size)
        mutex.unlock()
        // Once unlocked, the change completes. Its callback is awaited before the count is checked
        // for one more item.
        change.join()
        awaitChange()
        assertEquals(count + 1, engine.mediaItems.size)
    }

    @Test
    fun pinnedAlbumsComeFirstNewestPinFirstAndVanishedPinsAreDropped() {
        // Ids 1, 2, 3 in this order: C pinned first, then A, then a folder that no longer exists.
        io { engine.mediaDao.insertAlbumSticks(listOf(
            AlbumStickItem(0, "/sdcard/C"), AlbumStickItem(0, "/sdcard/A"), AlbumStickItem(0, "/sdcard/gone"))) }
        val albums = io { engine.provideAlbum(3) }
        // A comes before C because the later pin, with the higher id, goes first. The unpinned
        // albums follow in name order.
        assertEquals(listOf("A", "C", "b", "d"), albums.map { it.name })
        assertEquals(listOf(true, true, false, false), albums.map { it.pinned })
        // Building the albums also deleted the pin for /sdcard/gone, whose folder has no album.
        assertEquals(listOf("/sdcard/A", "/sdcard/C"), io { engine.mediaDao.loadAlbumSticks() }.map { it.path })
    }

    @Test
    fun roomSchemaPassesItsOwnValidation() {
        // Opens a separate database named check-db. Room's implementation class then validates the
        // opened database against the declared entities.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "check-db").build()
        val impl = db as AppDatabase_Impl
        assertTrue(impl.SchemaDelegate().onValidateSchema(db.openHelper.writableDatabase).isValid)
        db.close()
    }

    @Test
    fun mediaStoreRowBecomesAMediaItem() {
        val cursor = MatrixCursor(arrayOf("_id", "_data", "mime_type", "datetaken", "date_added", "date_modified",
            "width", "height", "_size", "orientation", "duration", "date_expires"))
        cursor.addRow(arrayOf<Any>(7, "/sdcard/A/v.mp4", "video/mp4", 1000, 5, 1_700_000_000, 640, 480, 99, 90, 1234, 0))
        cursor.moveToFirst()
        // fromCursor turns date_modified 1_700_000_000 seconds into 1_700_000_000_000 ms. For
        // video/mp4 it keeps duration 1234 and leaves orientation 0, even though the row holds 90.
        val video = MediaItem.CREATOR.fromCursor(cursor)
        // date_modified is in seconds; a video reads its duration and no orientation.
        assertEquals(listOf<Any?>(7L, 1_700_000_000_000L, 1234L, 0), listOf(video.id, video.dateModified, video.duration, video.orientation))
    }
}
