/*
 * Drives the media grids through the launcher under Robolectric. Before each test, the singletons
 * and the starting column count are reset and the test media store is seeded. The test waits for
 * the home album list and then opens a grid, either by clicking an album row or by adding the
 * Recent, Videos or Favorites fragment. Gestures go to the grid's RecyclerView as synthetic
 * MotionEvents: one finger for taps, long presses and drag selection, and two fingers for pinch
 * zoom, with idles between events so their handlers run. Results are read from the adapter,
 * toolbar, toasts, started intents, files and the view model.
 */
package com.fenletix.photos

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import album.AlbumDetailFragment
import app.data.DataSource
import app.data.MediaManager
import app.album.AlbumSelectFragment
import app.media.MediaFragment
import app.media.RecentMediaFragment
import app.ui.CustomTabsHelperKt
import app.ui.actionview.FavoriteMediaFragment
import app.ui.actionview.VideoMediaFragment
import gallery.viewmodel.CommonViewModel
import app.util.FeatureFlags
import com.android.providers.media.MediaStoreTestSupport
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The media grids from the launcher: album detail, its selection actions, Recent, Videos, Favorites. */
@RunWith(RobolectricTestRunner::class)
class GridsTest {
    @Before
    fun freshProcess() {
        MediaManager.instance = null
        DataSource.instance = null
        MediaStoreTestSupport.register()
        // Every test starts at 4 columns. The pinch test's 3 and back to 4, and the Recent
        // header's span size of 4, rely on this.
        MediaFragment.spanCount = 4
    }

    /** Launcher -> home album list (storage allowed) once the given number of albums show. */
    private fun home(albums: Int): Activity {
        val splash = AppRun.launch().get()
        // The 600 ms idle lets the splash screen start the home activity before it is followed.
        AppRun.idle(Duration.ofMillis(600))
        val home = AppRun.follow(splash).get()
        AppRun.answerStoragePrompt(home, true)
        // The wait needs exactly albums entries, so tests seeding two folders pass 2.
        AppRun.waitFor { AppRun.albumList(home)?.displayedAlbums?.size == albums }
        // Only what the grids start counts from here.
        while (shadowOf(home).nextStartedActivity != null) continue
        return home
    }

    /**
     * Null until a fragment with that tag has been added, so waitFor can poll it.
     */
    private fun grid(home: Activity, tag: String) =
        (home as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as MediaFragment?

    /** Taps the named album on the home list and waits for its grid to show count items. */
    private fun openAlbum(home: Activity, name: String, count: Int): AlbumDetailFragment {
        val list = AppRun.albumList(home)!!
        val index = list.displayedAlbums.indexOfFirst { it.name == name }
        // Position 0 is the header row.
        list.albumList.findViewHolderForAdapterPosition(index + 1)!!.itemView.performClick()
        // The grid is cast only after its view exists. The count wait then makes sure every cell
        // position can be found.
        AppRun.waitFor { grid(home, "AlbumDetailFragment")?.view != null }
        val grid = grid(home, "AlbumDetailFragment") as AlbumDetailFragment
        AppRun.waitFor { grid.mediaAdapter.itemCount == count }
        return grid
    }

    /**
     * The !! throws if the cell at position is not laid out.
     */
    private fun thumb(grid: MediaFragment, position: Int) =
        grid.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(R.id.iv_thumb)

    /** A finger on a cell: down, held (a long press) or not, moved over other cells, lifted on the last one. */
    private fun touch(grid: MediaFragment, held: Boolean, vararg positions: Int) {
        // Every event shares one down time, as the events of a single gesture do.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, position: Int) {
            val cell = grid.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
            // Each event lands at the cell's centre, from the cell's left and top inside the
            // RecyclerView, with meta state 0.
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, cell.left + cell.width / 2f, cell.top + cell.height / 2f, 0)
            grid.recyclerView.dispatchTouchEvent(event)
            // The 50 ms idle after each event lets handlers such as drag selection run.
            AppRun.idle(Duration.ofMillis(50))
        }
        send(MotionEvent.ACTION_DOWN, positions[0])
        // Holding past the long-press timeout by 100 ms lets the long press fire while the finger
        // is still down, before any move.
        if (held) AppRun.idle(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // A move goes to every position, the first included, so the finger passes over each cell
        // in order before lifting on the last.
        positions.forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, positions.last())
    }

    /** Two fingers on the grid moving from spread px apart to spread2 px apart. */
    private fun pinch(grid: MediaFragment, spread: Float, spread2: Float) {
        val view = grid.recyclerView
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, apart: Float, fingers: Int) {
            // Pointer ids match their indexes, 0 and 1.
            val props = Array(fingers) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            // Finger i sits at centre + (i − 0.5) × apart. With apart 150 the fingers are at
            // centre − 75 and centre + 75, 150 px apart; with one finger only the left point is
            // used.
            val coords = Array(fingers) { MotionEvent.PointerCoords().apply { x = view.width / 2f + (it - 0.5f) * apart; y = view.height / 2f; pressure = 1f; size = 1f } }
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        // Index 1 shifted into the pointer-index bits marks the second finger on POINTER_DOWN and
        // POINTER_UP.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        send(MotionEvent.ACTION_DOWN, spread, 1)
        send(MotionEvent.ACTION_POINTER_DOWN or second, spread, 2)
        // Four equal steps, e.g. 150 to 450 moves through 225, 300, 375 and 450.
        for (step in 1..4) send(MotionEvent.ACTION_MOVE, spread + (spread2 - spread) * step / 4, 2)
        send(MotionEvent.ACTION_POINTER_UP or second, spread2, 2)
        send(MotionEvent.ACTION_UP, spread2, 1)
        AppRun.idle(Duration.ofMillis(100))
    }

    private fun press(grid: MediaFragment, vararg positions: Int) = touch(grid, true, *positions)

    private fun tap(grid: MediaFragment, position: Int) = touch(grid, false, position)

    @Test
    fun tappingAnAlbumShowsItsMediaWithVideoDurations() {
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        MediaStoreTestSupport.addVideo("DCIM/Camera", "v.mp4", 65_000, 2_000_000)
        MediaStoreTestSupport.addImage("Pictures/Saved", "c.png", 30, 30, 3_000_000)
        val home = home(2)
        // Only the two DCIM/Camera items belong to this album; c.png is in Saved.
        val grid = openAlbum(home, "Camera", 2)
        assertEquals("Camera", grid.toolbar.title)
        assertEquals(View.GONE, grid.emptyView.visibility)
        // Newest first: the video, with its duration; the photo's thumbnail comes through Glide.
        val video = grid.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // 65 000 ms shows as 1:05.
        assertEquals("1:05", video.findViewById<TextView>(R.id.tvDuration).text.toString())
        // Thumbnails load later, so the check waits for a drawable.
        AppRun.waitFor { thumb(grid, 1).drawable != null }
        // Fingers spread apart: fewer, larger columns; pinched together: more again.
        pinch(grid, 150f, 450f)
        // Spreading the fingers from 150 to 450 px takes 4 columns down to 3.
        assertEquals(3, (grid.recyclerView.layoutManager as GridLayoutManager).spanCount)
        // At most one step per half second (of the wall clock).
        AppRun.idle(Duration.ofMillis(600))
        Thread.sleep(600)
        pinch(grid, 400f, 200f)
        // Pinching from 400 to 200 px goes back to 4 columns.
        assertEquals(4, (grid.recyclerView.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun longPressAndDragSelectCountTheFavouriteToggleAndBack() {
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        MediaStoreTestSupport.addImage("DCIM/Camera", "b.jpg", 40, 30, 2_000_000)
        // By time, c is at position 0, b at 1 and a at 2.
        MediaStoreTestSupport.addImage("DCIM/Camera", "c.jpg", 40, 30, 3_000_000)
        val home = home(1)
        val grid = openAlbum(home, "Camera", 3)
        // The favourite button belongs to the home activity's layout, not to the grid's view.
        val fab = home.findViewById<View>(R.id.favorite_button)
        // Read in grid order (c, b, a) from the view model's category list.
        val favourites = { grid.mediaViewModel.categoryData.value!!.map { it!!.isFavorite } }
        // A long press dragged over three cells selects them; a tap then deselects one.
        press(grid, 0, 1, 2)
        assertTrue(grid.mediaAdapter.selectionMode)
        assertEquals("3", grid.toolbar.title)
        // The share item exists in the selection menu.
        assertTrue(grid.toolbar.menu.findItem(R.id.menu_share) != null)
        assertEquals(View.VISIBLE, fab.visibility)
        tap(grid, 2)
        assertEquals("2", grid.toolbar.title)
        // The favourite button adds unless every selected item is a favourite already: none ...
        assertFalse(fab.isSelected)
        fab.performClick()
        // Worked: c and b were selected and none was a favourite, so both are added: [true, true,
        // false]. Selection then ends.
        AppRun.waitFor { !grid.mediaAdapter.selectionMode && favourites() == listOf(true, true, false) }
        assertEquals("Camera", grid.toolbar.title)
        // ... some ...
        press(grid, 1)
        // b is a favourite and a is not, so this is the "some" case.
        tap(grid, 2)
        assertFalse(fab.isSelected)
        fab.performClick()
        AppRun.waitFor { favourites() == listOf(true, true, true) }
        // ... and all, which removes them.
        press(grid, 0)
        // c and a are both favourites by now, so the button shows selected.
        tap(grid, 2)
        assertTrue(fab.isSelected)
        fab.performClick()
        // c and a are taken out and b stays: [false, true, false].
        AppRun.waitFor { !grid.mediaAdapter.selectionMode && favourites() == listOf(false, true, false) }
        // Back leaves selection mode first and the navigation icon turns back; the grid stays.
        press(grid, 0)
        // The idle lets the navigation icon change before it is captured for comparison.
        AppRun.idle(Duration.ofMillis(600))
        val cancelIcon = grid.toolbar.navigationIcon
        (home as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        assertFalse(grid.mediaAdapter.selectionMode)
        assertEquals("Camera", grid.toolbar.title)
        AppRun.idle(Duration.ofMillis(600))
        assertTrue(grid.toolbar.navigationIcon is AnimatedVectorDrawable && grid.toolbar.navigationIcon !== cancelIcon)
        assertTrue(grid.isAdded)
    }

    /**
     * Runs the toolbar's menu handler, then idles 100 ms so the resulting intent, toast or sheet
     * appears.
     */
    private fun menu(grid: MediaFragment, id: Int) = grid.toolbar.menu.performIdentifierAction(id, 0).also { AppRun.idle(Duration.ofMillis(100)) }

    @Test
    fun shareOneOrManyFromTheSelectionMenu() {
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        MediaStoreTestSupport.addImage("DCIM/Camera", "b.jpg", 40, 30, 2_000_000)
        val home = home(1)
        val grid = openAlbum(home, "Camera", 2)
        // A long press with no drag selects only the cell at position 0.
        press(grid, 0)
        // With no app that takes a photo, a toast says so.
        menu(grid, R.id.menu_share)
        assertEquals(AppRun.app().getString(R.string.share_error, "photo"), ShadowToast.getTextOfLatestToast())
        // With one: the chooser, titled for a photo, with the item's uri and read access.
        val sender = ComponentName("com.example.share", "com.example.share.Send")
        shadowOf(AppRun.app().packageManager).addActivityIfNotPresent(sender)
        shadowOf(AppRun.app().packageManager).addIntentFilterForActivity(sender, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        menu(grid, R.id.menu_share)
        // The grid is a fragment of the home activity, so the chooser is started from home.
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(AppRun.app().getString(R.string.share_item, "photo"), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val one = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(grid.getSelectedItems()[0].getUri(), one.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(one.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Two photos: one ACTION_SEND_MULTIPLE of the first one's type.
        tap(grid, 1)
        menu(grid, R.id.menu_share)
        val many = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, many.action)
        // The type is that of the first item, image/jpeg.
        assertEquals("image/jpeg", many.type)
        // The uris come in the same order as getSelectedItems.
        assertEquals(grid.getSelectedItems().map { it.getUri() }, many.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun trashGoesThroughTheMediaStoresRequestAndEmptiesTheGrid() {
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        MediaStoreTestSupport.addImage("DCIM/Camera", "b.jpg", 40, 30, 2_000_000)
        MediaStoreTestSupport.addImage("Pictures/Saved", "c.png", 30, 30, 3_000_000)
        val home = home(2)
        val grid = openAlbum(home, "Camera", 2)
        // A long press dragged across both cells selects all of Camera.
        press(grid, 0, 1)
        menu(grid, R.id.menu_delete)
        // The trash goes through the media store's consent, answered yes.
        MediaStoreTestSupport.answerRequest(home, true)
        AppRun.waitFor { grid.mediaAdapter.itemCount == 0 }
        assertFalse(grid.mediaAdapter.selectionMode)
        assertEquals(View.VISIBLE, grid.emptyView.visibility)
        // The Camera album drops out once it is empty, leaving only Saved.
        AppRun.waitFor { grid.mediaViewModel.albumsData.value!!.map { it!!.name } == listOf("Saved") }
    }

    /** The album picker sheet once it lists count albums. */
    private fun picker(home: Activity, count: Int): AlbumSelectFragment {
        // Waits until the picker lists exactly count albums.
        AppRun.waitFor { ((home as FragmentActivity).supportFragmentManager.findFragmentByTag("AlbumSelectFragment") as AlbumSelectFragment?)?.albums?.size == count }
        return (home as FragmentActivity).supportFragmentManager.findFragmentByTag("AlbumSelectFragment") as AlbumSelectFragment
    }

    @Test
    fun copyAndMoveThroughTheAlbumPickerWhichAlsoMakesANewAlbum() {
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        MediaStoreTestSupport.addImage("DCIM/Camera", "b.jpg", 40, 30, 2_000_000)
        MediaStoreTestSupport.addImage("Pictures/Saved", "c.png", 30, 30, 3_000_000)
        val home = home(2)
        val grid = openAlbum(home, "Camera", 2)
        // Copy b to Saved.
        press(grid, 0)
        menu(grid, R.id.copy)
        var sheet = picker(home, 2)
        sheet.albumList.findViewHolderForAdapterPosition(sheet.albums.indexOfFirst { it.name == "Saved" })!!.itemView.performClick()
        // A copy asks for no consent; the toast marks that it is done.
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == AppRun.app().getString(R.string.copy_success) }
        assertTrue(MediaStoreTestSupport.file("Pictures/Saved", "b.jpg").isFile)
        // The progress dialog is closed once the copy ends.
        assertFalse(grid.progressDialog!!.dialog.isShowing)
        // Move a to a new album: an empty name is refused, then "Trip"; the media store asks for write access first.
        press(grid, 1)
        menu(grid, R.id.move)
        sheet = picker(home, 2)
        sheet.addButton.performClick()
        AppRun.idle(Duration.ofMillis(100))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Positive with an empty name is refused: a toast asks for a name and the dialog stays
        // open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(AppRun.app().getString(R.string.input_new_album_name), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        (dialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as ViewGroup).getChildAt(0).let { it as EditText }.setText("Trip")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle(Duration.ofMillis(100))
        MediaStoreTestSupport.answerRequest(home, true)
        // After the move the grid drops from 2 items to 1.
        AppRun.waitFor { grid.mediaAdapter.itemCount == 1 && ShadowToast.getTextOfLatestToast() == AppRun.app().getString(R.string.move_success) }
        assertTrue(File(FeatureFlags.photoRootDir, "Trip/a.jpg").isFile)
        // Move b to Saved, denied: nothing moves.
        press(grid, 0)
        menu(grid, R.id.move)
        // Three albums now: Camera, Saved and the new Trip.
        sheet = picker(home, 3)
        sheet.albumList.findViewHolderForAdapterPosition(sheet.albums.indexOfFirst { it.name == "Saved" })!!.itemView.performClick()
        // Consent is refused, so nothing moves; back then leaves selection mode.
        MediaStoreTestSupport.answerRequest(home, false)
        (home as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        // A tap opens the detail page (after the interstitial); coming back from it moves nothing, neither
        // the move made nor the one denied.
        tap(grid, 0)
        AppRun.idle(Duration.ofMillis(100))
        val detail = shadowOf(home).nextStartedActivity
        assertEquals("com.fenletix.photos.common.ui.detail.PhotoDetailActivity", detail.component!!.className)
        // The toast count is saved so that any replayed move would show as a new toast.
        val toasts = ShadowToast.shownToastCount()
        shadowOf(home).receiveResult(detail, Activity.RESULT_OK, Intent())
        AppRun.idle(Duration.ofMillis(500))
        assertEquals(toasts, ShadowToast.shownToastCount())
        // b stays in Camera: the refused move was not carried out on return.
        assertTrue(MediaStoreTestSupport.file("DCIM/Camera", "b.jpg").isFile)
    }

    @Test
    fun aCopyWhoseFileIsGoneSaysItFailed() {
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        MediaStoreTestSupport.addImage("Pictures/Saved", "c.png", 30, 30, 3_000_000)
        val home = home(2)
        val grid = openAlbum(home, "Camera", 1)
        // The file is deleted behind the media store's back, so the grid still lists the item.
        assertTrue(MediaStoreTestSupport.file("DCIM/Camera", "a.jpg").delete())
        press(grid, 0)
        menu(grid, R.id.copy)
        val sheet = picker(home, 2)
        sheet.albumList.findViewHolderForAdapterPosition(sheet.albums.indexOfFirst { it.name == "Saved" })!!.itemView.performClick()
        AppRun.waitFor { ShadowToast.getTextOfLatestToast() == AppRun.app().getString(R.string.copy_failed) }
    }

    @Test
    fun recentGroupsByDayVideosAndFavoritesListTheirMedia() {
        // One day in milliseconds; b is one hour after a, and the video one day after a.
        val day = 86_400_000L
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_700_000_000_000)
        MediaStoreTestSupport.addImage("DCIM/Camera", "b.jpg", 40, 30, 1_700_000_000_000 + 3_600_000)
        MediaStoreTestSupport.addVideo("Movies", "v.mp4", 5_000, 1_700_000_000_000 + day)
        val home = home(2) as AppCompatActivity
        fun open(screen: MediaFragment, count: Int): MediaFragment {
            CustomTabsHelperKt.addFragment(home, screen, screen.javaClass.simpleName)
            AppRun.waitFor { screen.view != null && screen.mediaAdapter.itemCount == count }
            return screen
        }
        // Recent: a full-width header per day, newest day first.
        val recent = open(RecentMediaFragment(), 5)
        // Newest first: header, video, header, b, a.
        val items = (0 until 5).map { recent.mediaAdapter.getItem(it)!! }
        // 1 marks a header and 0 a media cell.
        assertEquals(listOf(1, 0, 1, 0, 0), (0 until 5).map { recent.mediaAdapter.getItemViewType(it) })
        // Each header's title is the formatted date of the item below it.
        assertEquals(listOf(items[1].formatDate(), items[3].formatDate()), listOf(items[0].title, items[2].title))
        // A header's span size equals the 4 columns, so it spans the full width.
        assertEquals(4, (recent.recyclerView.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(2))
        assertEquals(items[2].title, recent.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tvDate).text)
        // Back removes the added screen before the next one is added.
        home.onBackPressedDispatcher.onBackPressed()
        // Videos: the video only.
        assertEquals("v.mp4", open(VideoMediaFragment(), 1).mediaAdapter.getItem(0)!!.displayName)
        home.onBackPressedDispatcher.onBackPressed()
        // Favorites: the media marked as favourite.
        ViewModelProvider(home)[CommonViewModel::class.java].addToFavorite(listOf(items[4]))
        val favorites = open(FavoriteMediaFragment(), 1)
        // The screens share one category list: until the favourites land, the Videos list may still show.
        AppRun.waitFor { favorites.mediaAdapter.getItem(0)!!.id == items[4].id }
        assertTrue(favorites.isFavoriteScreen())
    }

    @Test
    fun returningFromTheDetailPageScrollsTheGridToItsItem() {
        // Times of i × 1 000 000 put 40.png first and 1.png at position 39.
        for (i in 1..40) MediaStoreTestSupport.addImage("DCIM/Camera", "$i.png", 8, 8, i * 1_000_000L)
        val home = home(1)
        val grid = openAlbum(home, "Camera", 40)
        val last = grid.mediaAdapter.getItem(39)!!
        // The last item starts off screen.
        assertTrue((grid.recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition() < 39)
        // The detail page returns with its item; the home activity passes it on to the grid that opened it.
        home.onActivityReenter(Activity.RESULT_OK, Intent("SHARED_ELEMENT_RETURN_TRANSITION")
            .putExtra("SHARED_ELEMENT_ITEM", last).putExtra("detail_from_fragment", "AlbumDetailFragment"))
        AppRun.idle(Duration.ofMillis(100))
        // The grid has scrolled until position 39 is the last visible one.
        assertEquals(39, (grid.recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition())
    }
}
