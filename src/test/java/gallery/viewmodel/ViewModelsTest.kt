/*
 * Drives the gallery home and common view models under Robolectric against the media engine, whose
 * media list is swapped for three fixed items after its first load. setUp clears both singletons
 * and registers on the default EventBus, so each MemoryUpdateEvent releases one semaphore permit.
 * It then stores sort order 1, creates the home view model and awaits the first load's event, and
 * finally sets the media, rebuilds albums and awaits again. Every wait idles the main looper until
 * a condition holds, failing after 10 seconds.
 */
package gallery.viewmodel

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.base.MemoryUpdateEvent
import app.data.DataSource
import app.data.MediaManager
import app.data.SORT_BY_KEY
import app.data.dataStore
import app.items.Item
import app.items.TimeGroupItem
import app.items.MediaItem
import java.util.concurrent.Semaphore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The view models over the engine, as the screens use them (no media provider: media are set). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewModelsTest {
    /**
     * Starts with no permits; an event that arrives before awaitUpdate is kept as a permit, so it
     * is not missed.
     */
    private val updates = Semaphore(0)
    private val app = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory().path
    private lateinit var home: GalleryHomeViewModel

    @Subscribe
    fun onMemoryUpdate(event: MemoryUpdateEvent) = updates.release()

    /**
     * Main-looper tasks run only when idled here, so values posted to the main thread show up
     * between checks, while the 5 ms sleep gives background work time to progress.
     */
    private fun idleUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Takes exactly one permit, so each call matches one event; a surplus event would let a later
     * call return early.
     */
    private fun awaitUpdate() = idleUntil { updates.tryAcquire() }

    private fun media(id: Long, path: String, mime: String, day: Long) = MediaItem().apply {
        // A day is 86,400,000 ms and the id adds a millisecond: items 1 and 2 on day 10 get
        // 864,000,001 and 864,000,002, so they share a day but item 2 is newer.
        this.id = id; dataPath = "$root/$path"; mimeType = mime; dateModified = day * 86_400_000 + id
    }

    @Before
    fun setUp() {
        MediaManager.instance = null
        DataSource.instance = null
        EventBus.getDefault().register(this)
        runBlocking { app.dataStore.edit { it[SORT_BY_KEY] = 1 } } // fewest items first
        home = GalleryHomeViewModel(app)
        awaitUpdate() // the engine's first load ends in a MemoryUpdateEvent
        val engine = MediaManager.getInstance(app).dataSource.store
        // No provider is read, so the list is set on the store directly and sorted by MediaItem's
        // own ordering: two items in DCIM/A from day 10 and one in Download/b from day 5.
        engine.mediaItems = mutableListOf(
            media(1, "DCIM/A/1.jpg", "image/jpeg", 10), media(2, "DCIM/A/2.mp4", "video/mp4", 10),
            media(3, "Download/b/3.jpg", "image/jpeg", 5),
        ).apply { sort() }
        engine.refreshAlbum()
        awaitUpdate()
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    private fun albums(): List<Item> {
        // Cleared first so the wait ends only on this load's result and never on an earlier list;
        // the !! on each entry fails the test on a null album.
        home.albumsData.value = null
        home.loadAlbumData()
        idleUntil { home.albumsData.value != null }
        return home.albumsData.value!!.map { it!! }
    }

    private fun category(load: () -> Unit): List<Long> {
        // categoryData is shared by favorites, videos and album children, so each call clears it
        // before its own load.
        home.categoryData.value = null
        load()
        idleUntil { home.categoryData.value != null }
        return home.categoryData.value!!.map { it!!.id }
    }

    @Test
    fun homeAlbumListUsesTheStoredSortOrder() {
        // Sort order 1 puts b, with one item, ahead of A, with two.
        assertEquals(listOf("b" to 1, "A" to 2), albums().map { it.name to it.itemCount })
    }

    @Test
    fun pinnedAlbumComesFirstUntilUnpinned() {
        home.stickAlbum(listOf(albums()[1]))
        awaitUpdate()
        val pinned = albums()
        assertEquals(listOf("A" to true, "b" to false), pinned.map { it.name to it.pinned })
        home.cancelStickAlbum(listOf(pinned[0]))
        awaitUpdate()
        assertEquals(listOf("b", "A"), albums().map { it.name })
    }

    @Test
    fun favoritesAreAddedAndCancelled() {
        val common = CommonViewModel(app)
        val item = MediaManager.getInstance(app).dataSource.store.mediaItems.first { it.id == 2L }
        common.addToFavorite(listOf(item))
        idleUntil { common.mediaState.value?.mState == 11 }
        assertEquals(listOf(2L), category { home.provideFavorite() })
        common.cancelFavorite(listOf(item))
        idleUntil { common.mediaState.value?.mState == 11 }
        assertEquals(emptyList<Long>(), category { home.provideFavorite() })
    }

    @Test
    fun timelineHasADateHeaderBeforeEachDay() {
        home.provideTimeLine()
        idleUntil { home.timeLineData.value != null }
        val timeline = home.timeLineData.value!!
        // Items 1 and 2 share day 10 and item 3 is on day 5, so each day's header precedes its
        // items, newest day first: header, 2, 1, header, 3.
        assertEquals(listOf(true, false, false, true, false), timeline.map { it is TimeGroupItem })
        assertEquals(listOf(2L, 1L, 3L), timeline.filter { it !is TimeGroupItem }.map { it!!.id })
    }

    @Test
    fun videosScreenListsOnlyVideos() {
        assertEquals(listOf(2L), category { home.provideVideos() })
    }

    @Test
    fun albumDetailListsTheAlbumsMedia() {
        assertEquals(listOf(2L, 1L), category { home.provideAlbumChildren("$root/DCIM/A") })
    }

    @Test
    fun aLoadThatEndsAfterANewerOneLeavesTheNewerList() {
        val engine = MediaManager.getInstance(app).dataSource.store
        // Reads the store's private mutex by reflection and holds it, so the album load waits
        // while the videos load, which does not take it, completes first.
        val mutex = engine.javaClass.getDeclaredField("mutex").apply { isAccessible = true }.get(engine) as Mutex
        assertTrue(mutex.tryLock())
        home.provideAlbumChildren("$root/DCIM/A")  // held up on the engine's lock
        assertEquals(listOf(2L), category { home.provideVideos() })
        mutex.unlock()
        idleUntil { !mutex.isLocked }  // the album's load has read its list ...
        Thread.sleep(100)  // ... and handed it to the main thread
        shadowOf(Looper.getMainLooper()).idle()
        // Still the videos list, not the album's [2, 1]: the older request's late result did not
        // replace it.
        assertEquals(listOf(2L), home.categoryData.value!!.map { it!!.id })
    }

    @Test
    fun albumPickerKeepsOnlyFoldersMediaCanBeMovedTo() {
        val common = CommonViewModel(app)
        common.loadAlbumDataForSelect(false)
        idleUntil { common.albums.value != null }
        assertEquals(listOf("A"), common.albums.value!!.map { it.name })
    }
}
