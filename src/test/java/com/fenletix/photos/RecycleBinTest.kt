/*
 * Drives the trash flow end to end under Robolectric. Each test starts from cleared singletons and
 * a fresh media store holding two camera images, then reaches the home album list through the
 * splash and the storage prompt. From there it opens RecycleBinFragment the way the album list's
 * menu does. Items reach the trash either through the album grid's delete action or by setting
 * IS_TRASHED directly in the store. Every store write the app asks for is approved with
 * MediaStoreTestSupport.answerRequest before the test waits for the adapters to settle.
 */
package com.fenletix.photos

import android.content.ContentValues
import android.content.DialogInterface
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.data.DataSource
import app.data.MediaManager
import app.media.MediaFragment
import app.ui.CustomTabsHelperKt
import com.android.providers.media.MediaStoreTestSupport
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import recyclebin.RecycleBinFragment

/** The recycle bin from the launcher, on the media store's trash (API 30+): list, restore, delete forever. */
@RunWith(RobolectricTestRunner::class)
class RecycleBinTest {
    @Before
    fun freshProcess() {
        // Both singletons are cleared so the next access builds them against the store registered
        // just below, not one left over from an earlier test.
        MediaManager.instance = null
        DataSource.instance = null
        MediaStoreTestSupport.register()
        // spanCount is set on MediaFragment itself rather than on an instance, so it is assigned
        // before each test instead of carrying over.
        MediaFragment.spanCount = 4
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        MediaStoreTestSupport.addImage("DCIM/Camera", "b.jpg", 40, 30, 2_000_000)
    }

    /** Launcher -> home album list (storage allowed) once the given albums show. */
    private fun home(vararg albums: String): AppCompatActivity {
        val splash = AppRun.launch().get()
        AppRun.idle(Duration.ofMillis(600))
        val home = AppRun.follow(splash).get() as AppCompatActivity
        AppRun.answerStoragePrompt(home, true)
        // Compares the names in order, so home("Camera") only returns once Camera is the sole
        // album shown.
        AppRun.waitFor { AppRun.albumList(home)?.displayedAlbums?.map { it.name } == albums.toList() }
        return home
    }

    /** Opens the bin as the album list's menu does, once it lists count items. */
    private fun bin(home: AppCompatActivity, count: Int): RecycleBinFragment {
        val bin = RecycleBinFragment()
        CustomTabsHelperKt.addFragment(home, bin, "RecycleBinFragment")
        // Loading is asynchronous, so itemCount is only trusted once the view exists.
        AppRun.waitFor { bin.view != null && bin.mediaAdapter.itemCount == count }
        return bin
    }

    /** Long-presses the grid's item at position and picks the selection menu's action. */
    private fun act(grid: MediaFragment, position: Int, action: Int) {
        // The long-press on the thumbnail turns on selection with this item picked, and the
        // toolbar action then applies to that selection.
        grid.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_thumb).performLongClick()
        grid.toolbar.menu.performIdentifierAction(action, 0)
        AppRun.idle(Duration.ofMillis(100))
    }

    /**
     * Marks a row trashed directly in the store, matching by display name, so the restore and
     * delete tests start with one item in the bin without going through the grid.
     */
    private fun trashInStore(name: String) = AppRun.app().contentResolver.update(MediaStore.Files.getContentUri("external"),
        ContentValues().apply { put(MediaStore.MediaColumns.IS_TRASHED, 1) }, "_display_name=?", arrayOf(name))

    @Test
    fun mediaDeletedFromAnAlbumShowInTheBin() {
        val home = home("Camera")
        // Position 0 of the album list is the header row, so position 1 opens the Camera album.
        AppRun.albumList(home)!!.albumList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppRun.waitFor { (home.supportFragmentManager.findFragmentByTag("AlbumDetailFragment") as MediaFragment?)?.mediaAdapter?.itemCount == 2 }
        val grid = home.supportFragmentManager.findFragmentByTag("AlbumDetailFragment") as MediaFragment
        act(grid, 1, R.id.menu_delete)
        MediaStoreTestSupport.answerRequest(home, true)
        AppRun.waitFor { grid.mediaAdapter.itemCount == 1 }
        val bin = bin(home, 1)
        // The grid item at position 1 is the one that turns up in the bin, named a.jpg.
        assertEquals("a.jpg", bin.mediaAdapter.getItem(0)!!.displayName)
        assertEquals(AppRun.app().getString(R.string.recycle_bin), bin.toolbar.title)
    }

    @Test
    fun restoreBringsTheItemBackToItsAlbum() {
        trashInStore("a.jpg")
        val home = home("Camera")
        val bin = bin(home, 1)
        act(bin, 0, R.id.menu_restore)
        MediaStoreTestSupport.answerRequest(home, true)
        // Restore has succeeded once the bin is empty and the first album again holds both images.
        AppRun.waitFor { bin.mediaAdapter.itemCount == 0 && bin.mediaViewModel.albumsData.value!![0]!!.items.size == 2 }
        assertFalse(bin.mediaAdapter.selectionMode)
    }

    @Test
    fun deleteForeverRemovesTheItemFromTheStore() {
        trashInStore("a.jpg")
        val bin = bin(home("Camera"), 1)
        act(bin, 0, R.id.menu_delete_forever)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle(Duration.ofMillis(100))
        MediaStoreTestSupport.answerRequest(bin.requireActivity(), true)
        AppRun.waitFor { bin.mediaAdapter.itemCount == 0 }
        // The query includes trashed rows, so a count of 1 (b.jpg) shows that a.jpg's row was
        // removed rather than left in the trash.
        assertFalse(MediaStoreTestSupport.file("DCIM/Camera", "a.jpg").exists())
        AppRun.app().contentResolver.query(MediaStore.Files.getContentUri("external"), null,
            Bundle().apply { putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_INCLUDE) }, null)!!.use { assertEquals(1, it.count) }
    }
}
