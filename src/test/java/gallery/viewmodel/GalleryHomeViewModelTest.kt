package gallery.viewmodel

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.base.MemoryUpdateEvent
import app.data.DataSource
import app.data.MediaManager
import app.data.SORT_BY_KEY
import app.data.dataStore
import app.items.MediaItem
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryHomeViewModelTest {
    private val updates = Semaphore(0)

    @Subscribe
    fun onMemoryUpdate(event: MemoryUpdateEvent) = updates.release()

    @Before
    fun setUp() {
        MediaManager.instance = null
        DataSource.instance = null
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    @Test
    fun homeAlbumListFollowsMediaChangesAndTheStoredSortOrder() {
        val app = RuntimeEnvironment.getApplication()
        val model = GalleryHomeViewModel(app)
        // The engine's first load ends in a MemoryUpdateEvent.
        assertTrue(updates.tryAcquire(10, TimeUnit.SECONDS))
        val engine = MediaManager.getInstance(app).dataSource.store
        engine.mediaItems = mutableListOf(
            MediaItem().apply { id = 1; dataPath = "/sdcard/A/1.jpg"; dateModified = 3 },
            MediaItem().apply { id = 2; dataPath = "/sdcard/A/2.jpg"; dateModified = 2 },
            MediaItem().apply { id = 3; dataPath = "/sdcard/b/3.jpg"; dateModified = 1 },
        )
        runBlocking { app.dataStore.edit { it[SORT_BY_KEY] = 1 } } // fewest items first
        engine.refreshAlbum()
        assertTrue(updates.tryAcquire(10, TimeUnit.SECONDS))

        model.loadAlbumData()
        val deadline = System.currentTimeMillis() + 10_000
        while (model.albumsData.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("b", "A"), model.albumsData.value!!.map { it!!.name })
    }
}
