/*
 * Drives the photo and video detail screen through the app's own launch path under Robolectric.
 * Before each test, the process-wide singletons are reset and the test media store is seeded with
 * a photo, a video and a PNG. Each test then opens the home screen, taps a grid cell and ends the
 * window's shared-element enter transition by hand, so that the pager's page is ready. The detail
 * activity's controller is kept in a field, which lets the teardown destroy it and clear the
 * auto-play and auto-mute settings. Actions are checked through the intents the screen starts, its
 * toasts, and the media store or files afterwards, with two shadows answering for the platform's
 * print manager and geocoder.
 */
package com.fenletix.photos

import android.app.Activity
import android.content.Context
import android.content.ContentValues
import android.location.Address
import android.location.Geocoder
import android.media.MediaMetadataRetriever
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.view.ViewGroup
import androidx.exifinterface.media.ExifInterface
import app.album.AlbumSelectFragment
import app.config.FeatureFlags
import app.detail.MediaDetailDialog
import app.items.MediaItem
import app.ui.CustomTabsHelperKt
import com.fenletix.data.engine.data.FavoriteItem
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import recyclebin.RecycleBinFragment
import android.content.ComponentName
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CancellationSignal
import android.print.PrintManager
import android.provider.MediaStore
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.fenletix.photos.common.ui.exif.ExifEditorActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.transition.Transition
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import app.data.AUTO_MUTE_KEY
import app.data.AUTO_PLAY_KEY
import app.data.DataSource
import app.data.MediaManager
import app.data.MediaState
import app.data.dataStore
import app.detail.PhotoDetailFragment
import app.detail.PhotoItemFragment
import app.media.MediaFragment
import com.android.providers.media.MediaStoreTestSupport
import com.fenletix.photos.common.ui.detail.PhotoDetailActivity
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource as PlayerSource

/** The photo/video detail screen from the launcher: home -> Camera album -> a tap on a cell. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DetailTest.HostPrintService::class])
class DetailTest {
    /**
     * A getter, so each read asks AppRun for the application again instead of holding one from an
     * earlier test.
     */
    private val app get() = AppRun.app()
    /**
     * Set by freshProcess before every test and compared with the uris that the screen puts into
     * its intents and queries.
     */
    private lateinit var video: Uri
    private lateinit var photo: Uri
    private lateinit var png: Uri

    @Before
    fun freshProcess() {
        // Clearing both singletons and the loaded flag makes the next launch query the media store
        // again, instead of reusing lists built by an earlier test in the same JVM.
        MediaManager.instance = null
        DataSource.instance = null
        MediaStoreTestSupport.register()
        MediaState.loaded = false
        // Newest first in the grid: a.jpg, v.mp4, b.png.
        photo = MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 400, 300, 3_000_000)
        // The last argument is the item's time, and it also sets the order: 3 000 000 for the
        // photo, 2 000 000 for the video and 1 000 000 for the PNG give positions 0, 1 and 2. The
        // info test expects Date(3_000_000) as the photo's modification date.
        video = MediaStoreTestSupport.addVideo("DCIM/Camera", "v.mp4", 10_000, 2_000_000)
        png = MediaStoreTestSupport.addImage("DCIM/Camera", "b.png", 300, 300, 1_000_000)
        // The host's player: a 10 s video that renders its first frame as it starts, by uri or path.
        val info = ShadowMediaPlayer.MediaInfo(10_000, 0)
        // The rendering-start event comes 1 ms into playback, and the position loop counts from
        // that moment.
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        // The same media info is registered under the content uri and the file path, so the 10 000
        // ms duration and the frame event apply whichever form the screen gives the player.
        ShadowMediaPlayer.addMediaInfo(PlayerSource.toDataSource(app, video), info)
        ShadowMediaPlayer.addMediaInfo(PlayerSource.toDataSource(MediaStoreTestSupport.file("DCIM/Camera", "v.mp4").path), info)
    }

    @After
    fun closeAndDefaultSettings() = runBlocking<Unit> {
        // The detail screen observes the process-wide MediaState: it goes, as a process's would.
        if (::controller.isInitialized && !controller.get().isDestroyed) controller.pause().stop().destroy()
        // Removing both keys returns auto-play and auto-mute to their defaults, so a value written
        // by one test (the auto-play test writes false) does not carry into the next.
        app.dataStore.edit { it.remove(AUTO_PLAY_KEY); it.remove(AUTO_MUTE_KEY) }
    }

    /**
     * Kept after launch so that tapCell can watch it for the started detail activity.
     */
    private lateinit var home: Activity
    /**
     * Set by tapCell. The teardown and the restore test drive the detail activity through it.
     */
    private lateinit var controller: ActivityController<out Activity>

    /** Launcher -> home (storage allowed) once its album list shows the given number of albums. */
    private fun home(albums: Int = 1): AppCompatActivity {
        val splash = AppRun.launch().get()
        // The 600 ms idle lets the splash screen start the home activity before AppRun follows it.
        AppRun.idle(Duration.ofMillis(600))
        home = AppRun.follow(splash).get()
        // Storage access is granted before the wait. The wait then needs exactly albums entries,
        // so a test that seeds a second folder passes 2.
        AppRun.answerStoragePrompt(home, true)
        AppRun.waitFor { AppRun.albumList(home)?.displayedAlbums?.size == albums }
        while (shadowOf(home).nextStartedActivity != null) continue // the storage prompt's
        return home as AppCompatActivity
    }

    /** Launcher -> home -> Camera album -> a tap on the cell at position: the detail screen. */
    private fun open(position: Int, albums: Int = 1): PhotoDetailActivity {
        val list = AppRun.albumList(home(albums))!!
        // The list's adapter positions run one ahead of displayedAlbums, hence the + 1. The Camera
        // album holds the three seeded items.
        list.albumList.findViewHolderForAdapterPosition(list.displayedAlbums.indexOfFirst { it.name == "Camera" } + 1)!!.itemView.performClick()
        return tapCell("AlbumDetailFragment", 3, position)
    }

    /** A tap on the cell at position of the grid tagged tag, once it shows count items: the detail screen. */
    private fun tapCell(tag: String, count: Int, position: Int): PhotoDetailActivity {
        val fm = (home as FragmentActivity).supportFragmentManager
        // Waiting for count items makes sure a view holder exists at position; without one,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        AppRun.waitFor { (fm.findFragmentByTag(tag) as MediaFragment?)?.mediaAdapter?.itemCount == count }
        val grid = fm.findFragmentByTag(tag) as MediaFragment
        // The click goes to the thumbnail view inside the cell, not to the cell itself.
        grid.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_thumb).performClick()
        // peek leaves the intent queued, so AppRun.follow can still take it.
        AppRun.waitFor { shadowOf(home).peekNextStartedActivity() != null }
        // Stored in the field so that the teardown can destroy whatever was opened last.
        controller = AppRun.follow(home)
        val detail = controller.get() as PhotoDetailActivity
        // The transition is ended only once the current page has a view, since the page is what
        // starts it.
        AppRun.waitFor { page(detail)?.view != null }
        endEnterTransition(detail)
        return detail
    }

    /** The host's part: the window's shared-element enter transition, started by the page, runs to its end. */
    @Suppress("UNCHECKED_CAST")
    private fun endEnterTransition(activity: Activity) {
        // The listeners are read by reflection from Transition's private mListeners field, because
        // nothing public makes the transition finish.
        val transition = activity.window.sharedElementEnterTransition
        val listeners = Transition::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
        (listeners.get(transition) as List<Transition.TransitionListener>).toList().forEach { it.onTransitionEnd(transition) }
        // The 50 ms idle lets the work the listeners post run before the test goes on.
        AppRun.idle(Duration.ofMillis(50))
    }

    /**
     * Fails at once with !! if the activity has no detail fragment.
     */
    private fun fragment(detail: PhotoDetailActivity) = detail.photoDetailFragment!!

    /**
     * Null-safe, so that waitFor can poll it before the fragment or its page exists.
     */
    private fun page(detail: PhotoDetailActivity) = detail.photoDetailFragment?.currentPageFragment()

    /**
     * Read fresh on every access, so the auto-mute test can poll the music stream's level.
     */
    private val volume get() = (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)

    @Test
    fun tapOpensTheTappedItemOnceAlsoAfterARestore() {
        // Position 2 is b.png, the oldest item; the pager must open on it, not on position 0.
        val detail = open(2)
        assertEquals(2, fragment(detail).viewPager.currentItem)
        assertEquals("b.png", page(detail)!!.mediaItem.displayName)
        // A still image goes to the zoomable view, shown once its full picture had time to load.
        AppRun.idle(Duration.ofMillis(600))
        assertEquals(View.VISIBLE, page(detail)!!.ivLargeImage.visibility)
        // recreate runs the activity through a configuration change. The count that follows would
        // read 2 if the restored fragment were kept and a new one added as well.
        controller.recreate()
        val restored = controller.get() as FragmentActivity
        AppRun.idle(Duration.ofMillis(50))
        assertEquals(1, restored.supportFragmentManager.fragments.filterIsInstance<PhotoDetailFragment>().size)
    }

    @Test
    fun swipeShowsTheNeighbourAndBackReturnsIt() {
        val detail = open(0)
        val pager = fragment(detail).viewPager
        pager.beginFakeDrag()
        // Dragging left by 60 % of the page width moves past the middle, and the pager then
        // settles on position 1, the video.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        AppRun.waitFor { page(detail)?.mediaItem?.displayName == "v.mp4" }
        // The video bar shows for video pages.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.video_bar).visibility)
        // Back finishes with RESULT_OK and puts the item now shown under SHARED_ELEMENT_ITEM, not
        // the item first tapped.
        detail.onBackPressed()
        val result = shadowOf(detail).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertEquals("v.mp4", result.getParcelableExtra<MediaItem>("SHARED_ELEMENT_ITEM")!!.displayName)
    }

    @Test
    fun tapTogglesTheControlsAndImmersiveMode() {
        val detail = open(0)
        val toolbar = detail.findViewById<View>(R.id.toolbar)
        // Each tap on the image flips both the toolbar and the fullscreen flag. The 500 ms idle
        // after each tap lets the change settle before the check.
        page(detail)!!.ivLargeImage.performClick()
        AppRun.idle(Duration.ofMillis(500))
        assertEquals(View.GONE, toolbar.visibility)
        assertTrue(detail.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)
        page(detail)!!.ivLargeImage.performClick()
        AppRun.idle(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, toolbar.visibility)
        assertEquals(0, detail.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    @Test
    fun videoPlaysPausesAndSeeksWithProgressAndAutoHide() {
        val detail = open(1)
        val video = page(detail)!!.videoView
        // Auto-play is on by default, so the video starts without a tap.
        AppRun.waitFor { video.isPlaying }
        // The registered 10 000 ms duration shows as minutes and seconds: 0:10.
        assertEquals("0:10", detail.findViewById<TextView>(R.id.tv_duration).text.toString())
        // From the first rendered frame the 100 ms loop shows the position.
        AppRun.idle(Duration.ofMillis(1_100))
        // Playback counted from the 1 ms frame event has reached about 1.1 s, which shows
        // truncated as 0:01.
        assertEquals("0:01", detail.findViewById<TextView>(R.id.tv_current_position).text.toString())
        val playPause = page(detail)!!.mPlayPauseBtn
        // Pause and resume act at once, so no idle comes between the clicks and the checks.
        playPause.performClick()
        assertFalse(video.isPlaying)
        playPause.performClick()
        assertTrue(video.isPlaying)
        // A drag on the seek bar to 50 % seeks to 5 s; the 100 ms loop then shows the position.
        val bar = fragment(detail).bottomBar
        // The progress is set between the start and stop tracking callbacks, the order in which a
        // real drag delivers them.
        bar.onStartTrackingTouch(bar.seekBar)
        bar.seekBar.progress = 50
        bar.onStopTrackingTouch(bar.seekBar)
        AppRun.idle(Duration.ofMillis(1_100))
        // Worked: 50 of 100 is 5 000 ms, and about 1 100 ms more playback gives 6.1 s, shown as
        // 0:06.
        assertEquals("0:06", detail.findViewById<TextView>(R.id.tv_current_position).text.toString())
        // The controls hide 3 s after the last interaction.
        AppRun.idle(Duration.ofMillis(2_500))
        // 1.1 s plus 2.5 s is 3.6 s since the drag, past the 3 s hide delay.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.toolbar).visibility)
    }

    @Test
    fun autoPlayOffLeavesTheVideoPausedOnItsFirstFrame() {
        // Written before open so that the screen finds it when it starts; the teardown removes it.
        runBlocking { app.dataStore.edit { it[AUTO_PLAY_KEY] = false } }
        val detail = open(1)
        val page = page(detail)!!
        // The wait ends once the video view's currentState reads 4; only then is the paused state
        // checked.
        AppRun.waitFor { page.videoView.currentState == 4 }
        assertFalse(page.videoView.isPlaying)
        // In this test a checked button goes with a paused video.
        assertTrue(page.mPlayPauseBtn.isChecked)
    }

    @Test
    fun autoMuteSilencesMusicWhileShownAndRestoresItWhenTheScreenGoes() {
        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val detail = open(1)
        // Auto-mute lowers the stream volume to 0 but leaves the mute checkbox unchecked.
        AppRun.waitFor { volume == 0 }
        assertFalse(detail.findViewById<CheckBox>(R.id.btn_mute).isChecked)
        detail.onBackPressed()
        // The volume is checked only after the full teardown; the After method then skips this
        // activity, which is already destroyed.
        controller.pause().stop().destroy()
        assertEquals(5, volume)
    }

    // ---- The detail screen's actions on the item made for the run

    private fun tap(detail: Activity, id: Int) = detail.findViewById<View>(id).performClick().also { AppRun.idle(Duration.ofMillis(100)) }

    /**
     * performIdentifierAction runs the toolbar's menu handler as a selection would. The 100 ms
     * idle lets the resulting intent, dialog or toast appear before it is checked.
     */
    private fun menu(detail: Activity, id: Int) =
        detail.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0).also { AppRun.idle(Duration.ofMillis(100)) }

    /** The intent the screen started last, taken out of its chooser when it has one. */
    private fun sent(detail: Activity): Intent = shadowOf(detail).nextStartedActivity.let { it.getParcelableExtra(Intent.EXTRA_INTENT) ?: it }

    /**
     * Only the newest toast's text is returned, so each check compares it with one exact expected
     * string.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun shareSendsTheItemWithReadAccessOrSaysNoAppCan() {
        val detail = open(0)
        // Nothing handles ACTION_SEND for images yet, so the first tap ends in the share_error
        // toast with "photo" as its argument.
        tap(detail, R.id.share_button)
        assertEquals(app.getString(R.string.share_error, "photo"), toast())
        val sender = ComponentName("com.example.share", "com.example.share.Send")
        shadowOf(app.packageManager).addActivityIfNotPresent(sender)
        shadowOf(app.packageManager).addIntentFilterForActivity(sender, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        tap(detail, R.id.share_button)
        val send = sent(detail)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(photo, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // The read grant lets the receiving app open the content uri.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun favouriteAddsTheItemToTheFavouritesOrTakesAFavouriteOut() {
        // Each call reads the favourites from the DAO on the IO dispatcher and reduces them to a
        // set of ids, so comparisons ignore order.
        val favourites = { runBlocking(Dispatchers.IO) { MediaManager.getInstance(app).dataSource.store.mediaDao.loadFavorites().map { it.id }.toSet() } }
        // The PNG starts as a favourite, so the test covers both adding (the photo) and removing
        // (the PNG).
        runBlocking(Dispatchers.IO) { MediaManager.getInstance(app).dataSource.store.mediaDao.insertFavorites(listOf(FavoriteItem(ContentUris.parseId(png)))) }
        val detail = open(0)
        assertFalse(detail.findViewById<View>(R.id.favorite_button).isSelected)
        tap(detail, R.id.favorite_button)
        AppRun.waitFor { favourites() == setOf(ContentUris.parseId(photo), ContentUris.parseId(png)) }
        // The open page follows the grid's list, so its heart fills.
        AppRun.waitFor { detail.findViewById<View>(R.id.favorite_button).isSelected }
        // setCurrentItem without smooth scrolling jumps straight to the PNG at position 2.
        fragment(detail).viewPager.setCurrentItem(2, false)
        AppRun.idle(Duration.ofMillis(100))
        assertTrue(detail.findViewById<View>(R.id.favorite_button).isSelected)
        // A tap on a favourite takes it out, which leaves only the photo.
        tap(detail, R.id.favorite_button)
        AppRun.waitFor { favourites() == setOf(ContentUris.parseId(photo)) }
    }

    @Test
    fun editHandsTheItemToAnEditorWithReadAccess() {
        val detail = open(0)
        tap(detail, R.id.edit_button)
        val edit = sent(detail)
        assertEquals(Intent.ACTION_EDIT, edit.action)
        assertEquals(photo, edit.data)
        assertEquals("image/jpeg", edit.type)
        // Unlike share, the flags here must equal exactly the read grant, and the JPEG's MIME type
        // comes with the uri.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, edit.flags)
    }

    @Test
    fun openWithThenDeleteTrashesTheItemOnceConfirmedAndClosesIt() {
        val detail = open(0)
        menu(detail, R.id.open_with)
        val chooser = shadowOf(detail).nextStartedActivity
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW to photo, view.action to view.data)
        // The viewer the user picked closes: its result comes back, as it always does.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_CANCELED, null)
        tap(detail, R.id.delete_button)
        // Deleting asks the media store for consent, answered yes. The pager's list then drops
        // from 3 items to 2, and the video moves into the open position.
        MediaStoreTestSupport.answerRequest(detail, true)
        AppRun.waitFor { fragment(detail).mediaItems.size == 2 }
        assertEquals("v.mp4", page(detail)?.mediaItem?.displayName)
        // Media store queries leave trashed rows out by default. MATCH_INCLUDE brings the row back
        // so IS_TRASHED can be read as 1, which shows the item was trashed, not deleted.
        app.contentResolver.query(photo, arrayOf(MediaStore.MediaColumns.IS_TRASHED), Bundle().apply { putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_INCLUDE) }, null)!!.use {
            assertTrue(it.moveToFirst() && it.getInt(0) == 1)
        }
    }

    @Test
    fun setAsPrintAndEditExifHandTheItemOn() {
        val detail = open(0)
        menu(detail, R.id.set_as)
        val attach = sent(detail)
        assertEquals(Intent.ACTION_ATTACH_DATA to photo, attach.action to attach.data)
        assertTrue(attach.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        menu(detail, R.id.edit_exif)
        val exif = sent(detail)
        // Edit EXIF starts the app's own editor by explicit component and passes the file path as
        // well as the uri.
        assertEquals(ExifEditorActivity::class.java.name, exif.component!!.className)
        assertEquals(photo, exif.data)
        assertEquals(MediaStoreTestSupport.file("DCIM/Camera", "a.jpg").path, exif.getStringExtra("path"))
        // Print: the host's print service takes the job and lays out the item's picture.
        menu(detail, R.id.print)
        // HostPrintService records each job rather than showing a dialog, and the last entry is
        // the job from this test.
        val (name, document) = HostPrintService.jobs.last()
        assertEquals(MediaStoreTestSupport.file("DCIM/Camera", "a.jpg").path, name)
        var laidOut: PrintDocumentInfo? = null
        // The adapter's onLayout is called directly with A4, 300 dpi and no margins, and the
        // callback stores the result.
        document.onLayout(null, PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).setResolution(PrintAttributes.Resolution("r", "r", 300, 300))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build(), CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) { laidOut = info }
        }, null)
        // Layout may finish later than the call, so the test waits for the callback rather than
        // reading the result at once.
        AppRun.waitFor { laidOut != null }
        assertEquals(1, laidOut!!.pageCount)
    }

    @Test
    fun renameRenamesTheFileOnceWriteAccessIsGiven() {
        val detail = open(0)
        menu(detail, R.id.rename)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val field = dialog.findViewById<EditText>(R.id.dialog_rename_edit)!!
        // The field is filled with the name without its extension; "sunset" becomes sunset.jpg,
        // keeping the extension.
        assertEquals("a", field.text.toString())
        field.setText("sunset")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle(Duration.ofMillis(100))
        // Renaming the file needs write access from the media store, granted here. The shown
        // item's displayName changes with it.
        MediaStoreTestSupport.answerRequest(detail, true)
        AppRun.waitFor { toast() == app.getString(R.string.rename_success) }
        assertTrue(MediaStoreTestSupport.file("DCIM/Camera", "sunset.jpg").isFile)
        assertFalse(MediaStoreTestSupport.file("DCIM/Camera", "a.jpg").exists())
        assertEquals("sunset.jpg", fragment(detail).currentMediaItem()!!.displayName)
    }

    /** Writes EXIF tags into a file of the run, keeping its time; the media store scans it again, as after any write. */
    private fun tag(uri: Uri, file: File, vararg tags: Pair<String, String>) {
        // Saving EXIF rewrites the file and changes its modification time. Restoring the time
        // keeps the item's date and grid order as seeded, which the info test compares with
        // Date(3_000_000).
        val time = file.lastModified()
        ExifInterface(file).apply { tags.forEach { setAttribute(it.first, it.second) } }.saveAttributes()
        file.setLastModified(time)
        // Opening a descriptor in "rw" mode and closing it counts as a write, which starts the
        // rescan so the store sees the new tags.
        app.contentResolver.openFileDescriptor(uri, "rw")!!.close()
    }

    private fun sheet(detail: PhotoDetailActivity): MediaDetailDialog {
        tap(detail, R.id.info_button)
        // single() fails if the sheet is missing or has been added twice.
        return fragment(detail).childFragmentManager.fragments.filterIsInstance<MediaDetailDialog>().single()
    }

    /**
     * Each getter is mapped to its view's text in the given order, so one assertEquals compares a
     * whole row of fields.
     */
    private fun MediaDetailDialog.texts(vararg views: (MediaDetailDialog) -> TextView) = views.map { it(this).text.toString() }

    @Test
    @Config(shadows = [HostGeocoder::class])
    fun infoShowsTheFilesOwnExifAndThePlaceAtItsPosition() {
        val file = MediaStoreTestSupport.file("DCIM/Camera", "a.jpg")
        tag(photo, file, ExifInterface.TAG_MAKE to "Canon", ExifInterface.TAG_MODEL to "EOS R", ExifInterface.TAG_FOCAL_LENGTH to "50/1",
            ExifInterface.TAG_F_NUMBER to "2.8", ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY to "200", ExifInterface.TAG_EXPOSURE_TIME to "0.004",
            ExifInterface.TAG_ARTIST to "Ann", ExifInterface.TAG_DATETIME to "2024:05:01 10:20:30",
            ExifInterface.TAG_GPS_LATITUDE to "48/1,51/1,30/1", ExifInterface.TAG_GPS_LATITUDE_REF to "N",
            ExifInterface.TAG_GPS_LONGITUDE to "2/1,17/1,40/1", ExifInterface.TAG_GPS_LONGITUDE_REF to "E")
        val info = sheet(open(0))
        // The place is looked up after the sheet shows, so the test waits for its text before the
        // full comparison.
        AppRun.waitFor { info.location.text.startsWith("Paris") }
        // Worked values: an exposure of 0.004 s is 1/250, a focal length of "50/1" is 50.0mm, and
        // an F-number of 2.8 is f/2.8. Make and model are joined with a space. The size is the
        // length integer-divided by 1024 with k, the form used below 1 MB.
        assertEquals(listOf("a.jpg", file.path, SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(3_000_000)), "${file.length() / 1024}k", "400 x 300",
            "May 1, 2024", "Canon EOS R", "50.0mm", "f/2.8", "200", "1/250 (s)", "Ann", "Paris, Île-de-France, Avenue Anatole France"),
            info.texts({ it.name }, { it.path }, { it.dateModify }, { it.size }, { it.resolution }, { it.time }, { it.device }, { it.focalLength },
                { it.aperture }, { it.iso }, { it.exposureTime }, { it.artist }, { it.location }))
    }

    @Test
    fun infoOfAVideoReadsItsSizeAndDurationFromTheFileAndExifEditIsOfferedForImagesOnly() {
        // The host's retriever reads the file behind the descriptor it is given: here, the run's metadata of that file.
        val fd = java.io.FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }
        // The private fd int is read by reflection and resolved through the /proc/self/fd link to
        // a file path, so the retriever's metadata, keyed by path, applies to the descriptor the
        // app opens.
        PlayerSource.setFileDescriptorTransform { it, _ -> Files.readSymbolicLink(Paths.get("/proc/self/fd/" + fd.getInt(it))).toString() }
        val path = MediaStoreTestSupport.file("DCIM/Camera", "v.mp4").path
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        // 10 000 ms here is what the sheet shows as 0:10.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        val detail = open(1)
        val editExif = detail.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.edit_exif)
        // The EXIF item is hidden while the video is shown.
        assertFalse(editExif.isVisible)
        val info = sheet(detail)
        AppRun.waitFor { info.resolution.text.toString() == "1920 x 1080" }
        assertEquals(listOf("v.mp4", "0:10"), info.texts({ it.name }, { it.duration }))
        // For a video the device row is hidden.
        assertEquals(View.GONE, info.deviceLayout.visibility)
        info.dismiss()
        fragment(detail).viewPager.setCurrentItem(2, false)  // a PNG's EXIF can be edited
        AppRun.waitFor { editExif.isVisible }
    }

    /** The sheet's rules: size in k below 1 MB and in m from it, focal length in mm, f/ aperture, 1/N s, "lat, lng" while no place is known. */
    @Test
    fun infoFormatsSizeLensExposureAndPosition() {
        // The image lives in a folder of its own with time 0; the dialog below is handed the item
        // directly, not reached through a grid.
        val uri = MediaStoreTestSupport.addImage("Pictures/Trip", "c.jpg", 40, 30, 0)
        tag(uri, MediaStoreTestSupport.file("Pictures/Trip", "c.jpg"), ExifInterface.TAG_FOCAL_LENGTH to "7/2", ExifInterface.TAG_F_NUMBER to "1.8",
            ExifInterface.TAG_EXPOSURE_TIME to "0.5", ExifInterface.TAG_GPS_LATITUDE to "33/1,30/1,0/1", ExifInterface.TAG_GPS_LATITUDE_REF to "S",
            ExifInterface.TAG_GPS_LONGITUDE to "70/1,15/1,0/1", ExifInterface.TAG_GPS_LONGITUDE_REF to "W")
        // A bare detail activity serves only as the host for the sheet.
        val host = Robolectric.buildActivity(PhotoDetailActivity::class.java).setup().get()
        // The item's size comes from the argument, not from the file, so the size rule can be
        // tested at chosen values. "media_item" is the argument key the dialog reads.
        fun show(size: Long) = MediaDetailDialog().also {
            val item = MediaItem().apply { id = ContentUris.parseId(uri); displayName = "c.jpg"; mimeType = "image/jpeg"; this.size = size }
            it.arguments = Bundle().apply { putParcelable("media_item", item) }
            it.show(host.supportFragmentManager, null)
            AppRun.idle(Duration.ofMillis(100))
        }
        // Worked: 1 572 864 / 1 048 576 = 1.5m; "7/2" = 3.5mm; 1/0.5 = 1/2 s; S 33° 30′ = -33.5
        // and W 70° 15′ = -70.25.
        assertEquals(listOf("1.5m", "3.5mm", "f/1.8", "1/2 (s)", "-33.5, -70.25"),
            show(1_572_864).texts({ it.size }, { it.focalLength }, { it.aperture }, { it.exposureTime }, { it.location }))
        // 1 048 575 / 1024 = 1023.99… shows truncated as 1023k, one byte under 1 MB; 2 359 296 / 1
        // 048 576 = 2.25m.
        assertEquals(listOf("1023k", "2.25m"), listOf(1_048_575L, 2_359_296L).map { show(it).size.text.toString() })
    }

    /** The album picker in the detail screen once it lists the named album. */
    private fun picker(detail: PhotoDetailActivity): AlbumSelectFragment {
        // Here the picker is a child of the detail fragment, not of the activity.
        val fm = fragment(detail).childFragmentManager
        AppRun.waitFor { (fm.findFragmentByTag("AlbumSelectFragment") as AlbumSelectFragment?)?.albums?.any { it.name == "Saved" } == true }
        return fm.findFragmentByTag("AlbumSelectFragment") as AlbumSelectFragment
    }

    @Test
    fun copyToANewAlbumAndMoveToAnAlbumOnceWriteAccessIsGiven() {
        // The second folder makes the home list show 2 albums, which open is told to wait for.
        MediaStoreTestSupport.addImage("Pictures/Saved", "c.png", 30, 30, 500_000)
        val detail = open(0, albums = 2)
        menu(detail, R.id.copy)
        picker(detail).addButton.performClick()
        AppRun.idle(Duration.ofMillis(100))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as ViewGroup).getChildAt(0).let { it as EditText }.setText("Trip")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A copy asks for no media store consent, so the success toast comes straight away.
        AppRun.waitFor { toast() == app.getString(R.string.copy_success) }
        assertTrue(File(FeatureFlags.photoRootDir, "Trip/a.jpg").isFile)
        menu(detail, R.id.move)
        val sheet = picker(detail)
        // In the picker the adapter position equals the index in albums, with no offset.
        sheet.albumList.findViewHolderForAdapterPosition(sheet.albums.indexOfFirst { it.name == "Saved" })!!.itemView.performClick()
        AppRun.idle(Duration.ofMillis(100))
        // Unlike the copy, the move needs write access from the media store, granted here.
        MediaStoreTestSupport.answerRequest(detail, true)
        AppRun.waitFor { toast() == app.getString(R.string.move_success) }
        assertTrue(MediaStoreTestSupport.file("Pictures/Saved", "a.jpg").isFile)
        assertFalse(MediaStoreTestSupport.file("DCIM/Camera", "a.jpg").exists())
    }

    @Test
    fun openedFromTheRecycleBinTheBarRestoresOrDeletesForever() {
        val trashed = ContentValues().apply { put(MediaStore.MediaColumns.IS_TRASHED, 1) }
        // The photo and PNG are trashed and the video is not, so the bin lists 2 items.
        listOf(photo, png).forEach { app.contentResolver.update(it, trashed, null, null) }
        // The album menu's "recycle bin" puts the bin over the album list.
        CustomTabsHelperKt.addFragment(home(), RecycleBinFragment(), "RecycleBinFragment")
        val detail = tapCell("RecycleBinFragment", 2, 0)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.normal_detail_bottom).visibility)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.recycle_bin_detail_bottom).visibility)
        // The uri is kept so that the restore can be checked afterwards.
        val first = page(detail)!!.mediaItem.getUri()
        tap(detail, R.id.restore_button)
        MediaStoreTestSupport.answerRequest(detail, true)
        AppRun.waitFor { fragment(detail).mediaItems.size == 1 }
        // A query without the trashed argument finds the row only if it is no longer trashed.
        app.contentResolver.query(first, null, null, null)!!.use { assertEquals(1, it.count) }  // back among the media
        // The path of the remaining item is kept so the file can be checked after the permanent
        // delete.
        val second = page(detail)!!.mediaItem.dataPath!!
        tap(detail, R.id.forever_delete_button)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle(Duration.ofMillis(100))
        MediaStoreTestSupport.answerRequest(detail, true)
        // With its last item gone, the screen finishes.
        AppRun.waitFor { detail.isFinishing }
        assertFalse(File(second).exists())
    }

    /** The host's geocoder: names every position "Paris, Île-de-France, Avenue Anatole France". */
    @Implements(Geocoder::class)
    class HostGeocoder {
        /**
         * Returns one fixed address for any coordinates and ignores maxResults, so the info test's
         * location text is known in advance.
         */
        @Implementation
        protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.FRANCE).apply { locality = "Paris"; adminArea = "Île-de-France"; thoroughfare = "Avenue Anatole France" })
    }

    /** The host's print service: takes each job (its name and document), as the system print dialog would. */
    @Implements(PrintManager::class)
    class HostPrintService {
        /**
         * Returns no job; recording the name and adapter is all it does.
         */
        @Implementation
        protected fun print(name: String, document: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? = null.also { jobs += name to document }

        companion object {
            /**
             * Shared by every test in the JVM and never cleared, so readers take only its last
             * entry.
             */
            val jobs = mutableListOf<Pair<String, PrintDocumentAdapter>>()
        }
    }
}
