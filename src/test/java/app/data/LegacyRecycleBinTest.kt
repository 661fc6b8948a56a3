/*
 * Exercises the recycle bin against a fake media store under Robolectric. Two images are seeded,
 * and a fresh MediaManager is built once its store has loaded them. The tests then move the images
 * to the bin and restore them through the dialog listener, and let autoCleanTrash drop an expired
 * bin row. SDK_INT is forced to 29 around the calls that read it and restored afterwards. Room
 * work runs on Dispatchers.IO through runBlocking.
 */
package app.data

import android.os.Build
import android.provider.MediaStore
import app.media.MediaTypes
import com.android.providers.media.MediaStoreTestSupport
import com.fenletix.data.engine.data.RecycleBinItem
import gallery.viewmodel.CommonViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import photos.media.RestoreClickListener

/** The app's own recycle bin below Android 11 (Room rows + files in RecycleBin/), run on its code directly. */
@RunWith(RobolectricTestRunner::class)
class LegacyRecycleBinTest {
    private lateinit var manager: MediaManager

    @Before
    fun setUp() {
        // Both static instances are cleared, so each test's manager and data source are built
        // against the store registered below rather than one left over from an earlier test.
        MediaManager.instance = null
        DataSource.instance = null
        MediaStoreTestSupport.register()
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        MediaStoreTestSupport.addImage("DCIM/Camera", "b.jpg", 40, 30, 2_000_000)
        manager = MediaManager.getInstance(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 10_000
        // Loading is asynchronous. This polls every 20 ms for up to ten seconds until both seeded
        // images appear, then continues either way and leaves any shortfall to the assertions.
        while (manager.dataSource.store.mediaItems.size < 2 && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    // Room refuses the main thread; the app runs these on IO too.
    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Maps a bin row to its file in the bin through its media item, so the tests can check the
     * file on disk.
     */
    private fun binFile(item: RecycleBinItem) = MediaTypes.trashFile(item.toMediaItem(), RuntimeEnvironment.getApplication())

    /** Runs the block as on Android 10 (SDK_INT 29). */
    private fun <T> onAndroid10(block: () -> T): T {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is overwritten by reflection. The finally block puts back the real value even if
        // the block throws, so later tests see the original level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            return block()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun restorePutsTheFilesBackIntoTheStoreAndEmptiesTheBin() {
        val engine = manager.dataSource.store
        val items = engine.mediaItems.toList()
        // Store items load their content uri, bin items (below) their bin file.
        assertEquals(items.map { it.getUri() }, onAndroid10 { items.map { MediaTypes.getSource(it, RuntimeEnvironment.getApplication()) } })
        // After the move, the original file is gone from DCIM/Camera, and each item has both a bin
        // row and a bin file.
        io { manager.moveToTrash(items) }
        assertFalse(MediaStoreTestSupport.file("DCIM/Camera", "a.jpg").exists())
        val binned = io { engine.mediaDao.loadRecycleBinItems() }
        assertTrue(binned.size == 2 && binned.all { binFile(it).isFile })
        // The bin's cells load each picture from its bin file, the store row being gone.
        assertEquals(binned.map { binFile(it) }, onAndroid10 { binned.map { MediaTypes.getSource(it.toMediaItem(), RuntimeEnvironment.getApplication()) } })
        // The restore dialog's OK, as the app joins it: state 8 at once, then the job on IO reports into it.
        val model = CommonViewModel(RuntimeEnvironment.getApplication())
        // onClick is called directly with a null dialog and which 0, so no dialog has to be shown.
        RestoreClickListener(model, binned.map { it.toMediaItem() }).onClick(null, 0)
        val end = System.currentTimeMillis() + 10_000
        // Waits up to ten seconds for state 9. The finished restore leaves it there with progress
        // 100.
        while (model.mediaState.value?.state != 9 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(listOf(9, 100), model.mediaState.value?.let { listOf(it.state, it.progress) })
        assertTrue(MediaStoreTestSupport.file("DCIM/Camera", "a.jpg").isFile && MediaStoreTestSupport.file("DCIM/Camera", "b.jpg").isFile)
        // The store query counts two rows again, which shows that the restore reinserts the media
        // rows and not only the files.
        RuntimeEnvironment.getApplication().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            .use { assertEquals(2, it.count) }
        // After the restore, both the bin rows and the bin files are gone.
        assertTrue(io { engine.mediaDao.loadRecycleBinItems() }.isEmpty())
        assertFalse(binned.any { binFile(it).exists() })
    }

    @Test
    fun autoCleanDropsWhatWasTrashedMoreThan15DaysAgo() {
        val engine = manager.dataSource.store
        val day = 86_400_000L
        val items = engine.mediaItems.toList()
        // Only the item whose dateExpires lies 16 days back is removed, and the 14-day one stays,
        // so the cut falls between them.
        items[0].dateExpires = System.currentTimeMillis() - 16 * day
        items[1].dateExpires = System.currentTimeMillis() - 14 * day
        val binned = items.map { RecycleBinItem(it) }
        // Bin files are written by hand, with the parent directory created first, so
        // autoCleanTrash has real files to delete.
        binned.forEach { binFile(it).apply { parentFile!!.mkdirs() }.writeText("x") }
        io { engine.mediaDao.insertRecycleBinItems(binned) }
        // Run with SDK_INT 29, so any version check inside autoCleanTrash sees Android 10.
        onAndroid10 { io { engine.autoCleanTrash() } }
        assertEquals(listOf(items[1].id), io { engine.mediaDao.loadRecycleBinItems() }.map { it.id })
        // The expired item's file is deleted together with its row, while the other item's file
        // stays.
        assertEquals(listOf(false, true), binned.map { binFile(it).exists() })
    }
}
