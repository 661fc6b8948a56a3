/*
 * Launches the app from its splash to the album list, against a media store with two albums, and
 * drives the list's toolbar menu, search bar, header buttons, and the long-press selection with
 * its bottom bar. Setup resets the MediaManager and DataSource singletons and clears the whole
 * preference store, so sort code and column count start from their defaults. It then adds two
 * images to DCIM/Camera and one to Pictures/Saved. Tests reach the list through albums, which sets
 * home; select, pick and confirm make the user's taps and answers, and stored reads the store to
 * check what a file action did. Teardown waits until the main looper stays quiet.
 */
package com.fenletix.photos

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import ads.dialog.SortByDialogFragment
import album.AlbumFragment
import app.album.AlbumSelectFragment
import app.data.ALBUM_COLUMN_COUNT_KEY
import app.data.DataSource
import app.data.MediaManager
import app.data.SORT_BY_KEY
import app.data.dataStore
import com.android.providers.media.MediaStoreTestSupport
import com.fenletix.photos.common.ui.settings.SettingsActivity
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The album list's toolbar and header and its album selection with the bottom bar, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class AlbumsTest {
    @Before
    fun freshProcess() {
        MediaManager.instance = null
        DataSource.instance = null
        MediaStoreTestSupport.register()
        // Clearing every key keeps a sort or column count stored by an earlier test from
        // reordering or resizing this test's list.
        runBlocking { AppRun.app().dataStore.edit { it.clear() } }
        // Camera holds two images and Saved one; sort code 0 lists the larger album first.
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        MediaStoreTestSupport.addImage("DCIM/Camera", "b.jpg", 40, 30, 2_000_000)
        MediaStoreTestSupport.addImage("Pictures/Saved", "c.png", 30, 30, 3_000_000)
    }

    /**
     * Lets the media work a test started land before Robolectric resets the main looper: a main-thread
     * EventBus delivery dropped by that reset would leave the bus waiting for it in the tests after.
     */
    @After
    fun settle() {
        // Counts idle checks 50 ms apart; ten in a row, at least half a second of quiet, ends the
        // wait.
        var quiet = 0
        while (quiet < 10) {
            Thread.sleep(50)
            // A busy looper is run and the count starts over, so late work gets both time to post
            // and a chance to run.
            if (shadowOf(Looper.getMainLooper()).isIdle) quiet++ else quiet = 0.also { ShadowLooper.idleMainLooper() }
        }
    }

    /**
     * Assigned by albums; each helper that reads home needs albums to have run first.
     */
    private lateinit var home: Activity

    /** Launcher -> home album list (storage allowed) with both albums shown. */
    private fun albums(): AlbumFragment {
        val splash = AppRun.launch().get()
        AppRun.idle(Duration.ofMillis(600))
        home = AppRun.follow(splash).get()
        // Only the first start in a test prompts: answerStoragePrompt grants on the shadow
        // application, so a second albums() call finds storage already allowed.
        if (shadowOf(home).lastRequestedPermission != null) AppRun.answerStoragePrompt(home, true)
        AppRun.waitFor { AppRun.albumList(home)?.displayedAlbums?.size == 2 }
        return AppRun.albumList(home)!!
    }

    /**
     * Name-to-count pairs check order and sizes in one assertion.
     */
    private fun AlbumFragment.names() = displayedAlbums.map { it.name to it.itemCount }

    private fun AlbumFragment.menu(id: Int) {
        mToolbar.menu.performIdentifierAction(id, 0)
        // The condition holds at once, so this only runs the main looper's pending work through
        // waitFor's final idle.
        AppRun.waitFor { true }
    }

    private fun AlbumFragment.select(name: String) {
        // +1 skips the header row at adapter position 0; a name that is not found gives -1 + 1 =
        // 0, the header itself.
        val position = displayedAlbums.indexOfFirst { it.name == name } + 1
        albumList.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        AppRun.waitFor { true }
    }

    private fun fragment(tag: String) = (home as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The media store's (untrashed) files in a folder. */
    private fun stored(folder: String): List<String> {
        val names = ArrayList<String>()
        AppRun.app().contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
            MediaStore.MediaColumns.RELATIVE_PATH + "=?", arrayOf("$folder/"), null)!!.use { while (it.moveToNext()) names += it.getString(0) }
        return names.sorted()
    }

    /** The user's yes to the media store's write or trash confirmation. */
    private fun confirm() {
        // Waits until the activity has launched the store's confirmation intent sender, then
        // answers it.
        AppRun.waitFor { shadowOf(home).lastIntentSenderRequest != null }
        MediaStoreTestSupport.answerRequest(home, true)
    }

    /** Picks an album in the copy/move sheet. */
    private fun pick(name: String) {
        AppRun.waitFor { fragment("AlbumSelectFragment") != null }
        val picker = fragment("AlbumSelectFragment") as AlbumSelectFragment
        // Two albums and a bound holder at position 1 mean the sheet's list has loaded and been
        // laid out; the picker has no header, so the album index is the adapter position.
        AppRun.waitFor { picker.albums.size == 2 && picker.albumList.findViewHolderForAdapterPosition(1) != null }
        picker.albumList.findViewHolderForAdapterPosition(picker.albums.indexOfFirst { it.name == name })!!.itemView.performClick()
        AppRun.waitFor { true }
    }

    @Test
    fun searchFiltersByNameAndCloseRestoresTheList() {
        val list = albums()
        list.menu(R.id.menu_search)
        assertEquals(View.GONE, list.mToolbar.visibility)
        (list.edtSearch as EditText).setText("sav")
        assertEquals(listOf("Saved" to 1), list.names())
        list.layoutSearchBar.findViewById<View>(R.id.btn_close).performClick()
        assertEquals(listOf("Camera" to 2, "Saved" to 1), list.names())
        assertEquals(View.VISIBLE, list.mToolbar.visibility)
        // The header row is back in front, and a second search starts from the whole list again.
        assertEquals(3, list.albumAdapter.itemCount)
        list.menu(R.id.menu_search)
        assertEquals(2, list.allAlbums.size)
    }

    @Test
    fun sortSheetStoresTheCodeAndTheListReSorts() {
        val list = albums()
        list.menu(R.id.menu_sort_by)
        val sheet = fragment("SortByDialogFragment") as SortByDialogFragment
        // Count and descending checked on opening is how the sheet shows code 0, the default after
        // setup's clear.
        AppRun.waitFor { sheet.sortByCount.isChecked && sheet.sortOrderDesc.isChecked }
        sheet.sortOrderAsc.isChecked = true
        sheet.btnOk.performClick()
        AppRun.waitFor { runBlocking { AppRun.app().dataStore.data.first()[SORT_BY_KEY] } == 1 }
        // Code 1: count ascending, the smaller album first.
        AppRun.waitFor { list.displayedAlbums.first().name == "Saved" }
        // The sheet dismisses itself after OK.
        AppRun.waitFor { fragment("SortByDialogFragment") == null }
    }

    @Test
    fun columnCountDialogAppliesAndStoresTheCount() {
        val list = albums()
        list.menu(R.id.menu_column_count)
        val columns = dialog().listView
        // The dialog offers three choices; clicking the third, at position 2, stores 4.
        assertEquals(3, columns.adapter.count)
        columns.performItemClick(columns.adapter.getView(2, null, columns), 2, 2)
        AppRun.waitFor { runBlocking { AppRun.app().dataStore.data.first()[ALBUM_COLUMN_COUNT_KEY] } == 4 }
        // The grid's span count changes at once, not only on the next start.
        assertEquals(4, list.layoutManager.spanCount)
        assertFalse(dialog().isShowing)
        // The next start shows the stored count.
        assertEquals(4, albums().layoutManager.spanCount)
    }

    @Test
    fun toolbarAndHeaderOpenTheirScreens() {
        val list = albums()
        list.menu(R.id.menu_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        list.menu(R.id.menu_recycle_bin)
        // The recycle bin opens as a fragment in home, not as a new activity.
        assertTrue(fragment("RecycleBinFragment")!!.isAdded)
        for ((button, screen) in listOf(R.id.btn_recent to "RecentMediaFragment", R.id.btn_video to "VideoMediaFragment", R.id.btn_favorite to "FavoriteMediaFragment")) {
            list.headerView.findViewById<View>(button).performClick()
            // Each header button adds its own fragment, found by its tag.
            AppRun.waitFor { fragment(screen)?.isAdded == true }
        }
    }

    @Test
    fun pinPutsTheAlbumFirstAndUnpinTakesItBack() {
        val list = albums()
        list.select("Saved")
        assertEquals(View.VISIBLE, list.bottomBar.visibility)
        list.bottomBar.pinButton.performClick()
        // Saved, the smaller album, comes first although sort code 0 would put Camera first, so
        // the pin overrides the sort.
        AppRun.waitFor { list.displayedAlbums.first().name == "Saved" && list.displayedAlbums.first().pinned }
        // Pinning ends the selection and hides the bar.
        assertEquals(View.GONE, list.bottomBar.visibility)
        // Position 1 is the first album row, now the pinned one.
        val pin = list.albumList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_pin)
        assertEquals(View.VISIBLE, pin.visibility)
        list.select("Saved")
        list.bottomBar.pinButton.performClick()
        // Unpinning returns Saved to its sorted place after Camera.
        AppRun.waitFor { list.displayedAlbums.first().name == "Camera" && list.displayedAlbums.none { it.pinned } }
    }

    @Test
    fun renameMovesTheAlbumUnderItsNewNameOnceWritesAreAllowed() {
        val list = albums()
        list.select("Saved")
        list.bottomBar.renameButton.performClick()
        val rename = dialog()
        // The rename field starts out filled with the album's current name.
        assertEquals("Saved", rename.findViewById<EditText>(R.id.dialog_rename_edit)!!.text.toString())
        rename.findViewById<EditText>(R.id.dialog_rename_edit)!!.setText("Trip")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The rename goes through only after the user's yes to the store's write request.
        confirm()
        AppRun.waitFor { toast() == "Renamed" }
        // Renaming moves the album's file to Pictures/Trip and leaves the old folder empty.
        assertEquals(listOf("c.png"), stored("Pictures/Trip"))
        assertEquals(listOf<String>(), stored("Pictures/Saved"))
        // A finished action leaves selection mode.
        assertFalse(list.albumAdapter.selectionMode)
    }

    @Test
    fun copyToAnotherAlbumAddsItsMedia() {
        val list = albums()
        list.select("Camera")
        list.bottomBar.copyButton.performClick()
        // The copy asks for no confirmation here: the toast follows straight from the pick.
        pick("Saved")
        AppRun.waitFor { toast() == "Copied" }
        // Saved now holds copies of both Camera files next to its own file.
        assertEquals(listOf("a.jpg", "b.jpg", "c.png"), stored("Pictures/Saved"))
        assertEquals(listOf("a.jpg", "b.jpg"), stored("DCIM/Camera"))
        // The progress dialog is no longer showing once the copy is done.
        assertFalse(list.progressDialog.dialog.isShowing)
    }

    @Test
    fun moveToAnotherAlbumOnceWritesAreAllowed() {
        val list = albums()
        list.select("Saved")
        list.bottomBar.moveButton.performClick()
        pick("Camera")
        // Unlike copy, move waits for the write confirmation.
        confirm()
        AppRun.waitFor { toast() == "Moved" }
        // c.png now sits in Camera and nowhere in Saved.
        assertEquals(listOf("a.jpg", "b.jpg", "c.png"), stored("DCIM/Camera"))
        assertEquals(listOf<String>(), stored("Pictures/Saved"))
    }

    @Test
    fun deleteTrashesTheAlbumsMediaOnceTheUserConfirms() {
        val list = albums()
        list.select("Camera")
        list.bottomBar.deleteButton.performClick()
        confirm()
        // stored skips trashed rows, so an empty Camera means both of its files were trashed.
        AppRun.waitFor { stored("DCIM/Camera").isEmpty() }
        // Only the selected album's media goes; Saved keeps c.png.
        assertEquals(listOf("c.png"), stored("Pictures/Saved"))
        assertFalse(list.albumAdapter.selectionMode)
    }
}
