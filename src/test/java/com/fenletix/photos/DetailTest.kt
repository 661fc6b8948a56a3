package com.fenletix.photos

import android.app.Activity
import android.content.Context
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

/** The photo/video detail screen (J11) from the launcher: home -> Camera album -> a tap on a cell. */
@RunWith(RobolectricTestRunner::class)
class DetailTest {
    private val app get() = AppRun.app()
    private lateinit var video: Uri

    @Before
    fun freshProcess() {
        MediaManager.instance = null
        DataSource.instance = null
        MediaStoreTestSupport.register()
        MediaState.loaded = false
        // Newest first in the grid: a.jpg, v.mp4, b.png.
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 400, 300, 3_000_000)
        video = MediaStoreTestSupport.addVideo("DCIM/Camera", "v.mp4", 10_000, 2_000_000)
        MediaStoreTestSupport.addImage("DCIM/Camera", "b.png", 300, 300, 1_000_000)
        // The host's player: a 10 s video that renders its first frame as it starts, by uri or path.
        val info = ShadowMediaPlayer.MediaInfo(10_000, 0)
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        ShadowMediaPlayer.addMediaInfo(PlayerSource.toDataSource(app, video), info)
        ShadowMediaPlayer.addMediaInfo(PlayerSource.toDataSource(MediaStoreTestSupport.file("DCIM/Camera", "v.mp4").path), info)
    }

    @After
    fun closeAndDefaultSettings() = runBlocking<Unit> {
        // The detail screen observes the process-wide MediaState: it goes, as a process's would.
        if (::controller.isInitialized && !controller.get().isDestroyed) controller.pause().stop().destroy()
        app.dataStore.edit { it.remove(AUTO_PLAY_KEY); it.remove(AUTO_MUTE_KEY) }
    }

    private lateinit var home: Activity
    private lateinit var controller: ActivityController<out Activity>

    /** Launcher -> home (storage allowed) -> Camera album -> a tap on the cell at position: the detail screen. */
    private fun open(position: Int): PhotoDetailActivity {
        val splash = AppRun.launch().get()
        AppRun.idle(Duration.ofMillis(600))
        home = AppRun.follow(splash).get()
        AppRun.answerStoragePrompt(home, true)
        AppRun.waitFor { AppRun.albumList(home)?.displayedAlbums?.size == 1 }
        AppRun.albumList(home)!!.albumList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val fm = (home as FragmentActivity).supportFragmentManager
        AppRun.waitFor { (fm.findFragmentByTag("AlbumDetailFragment") as MediaFragment?)?.mediaAdapter?.itemCount == 3 }
        val grid = fm.findFragmentByTag("AlbumDetailFragment") as MediaFragment
        while (shadowOf(home).nextStartedActivity != null) continue // the storage prompt's
        grid.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_thumb).performClick()
        AppRun.waitFor { shadowOf(home).peekNextStartedActivity() != null }
        controller = AppRun.follow(home)
        val detail = controller.get() as PhotoDetailActivity
        AppRun.waitFor { page(detail)?.view != null }
        endEnterTransition(detail)
        return detail
    }

    /** The host's part: the window's shared-element enter transition, started by the page, runs to its end. */
    @Suppress("UNCHECKED_CAST")
    private fun endEnterTransition(activity: Activity) {
        val transition = activity.window.sharedElementEnterTransition
        val listeners = Transition::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
        (listeners.get(transition) as List<Transition.TransitionListener>).toList().forEach { it.onTransitionEnd(transition) }
        AppRun.idle(Duration.ofMillis(50))
    }

    private fun fragment(detail: PhotoDetailActivity) = detail.photoDetailFragment!!

    private fun page(detail: PhotoDetailActivity) = detail.photoDetailFragment?.currentPageFragment()

    private val volume get() = (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)

    @Test
    fun tapOpensTheTappedItemOnceAlsoAfterARestore() {
        val detail = open(2)
        assertEquals(2, fragment(detail).viewPager.currentItem)
        assertEquals("b.png", page(detail)!!.mediaItem.displayName)
        // A still image goes to the zoomable view, shown once its full picture had time to load.
        AppRun.idle(Duration.ofMillis(600))
        assertEquals(View.VISIBLE, page(detail)!!.ivLargeImage.visibility)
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
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        AppRun.waitFor { page(detail)?.mediaItem?.displayName == "v.mp4" }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.video_bar).visibility)
        detail.onBackPressed()
        val result = shadowOf(detail).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertEquals("v.mp4", result.getParcelableExtra<app.items.MediaItem>("SHARED_ELEMENT_ITEM")!!.displayName)
    }

    @Test
    fun tapTogglesTheControlsAndImmersiveMode() {
        val detail = open(0)
        val toolbar = detail.findViewById<View>(R.id.toolbar)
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
        AppRun.waitFor { video.isPlaying }
        assertEquals("0:10", detail.findViewById<TextView>(R.id.tv_duration).text.toString())
        // From the first rendered frame the 100 ms loop shows the position.
        AppRun.idle(Duration.ofMillis(1_100))
        assertEquals("0:01", detail.findViewById<TextView>(R.id.tv_current_position).text.toString())
        val playPause = page(detail)!!.mPlayPauseBtn
        playPause.performClick()
        assertFalse(video.isPlaying)
        playPause.performClick()
        assertTrue(video.isPlaying)
        // A drag on the seek bar to 50 % seeks to 5 s; the 100 ms loop then shows the position.
        val bar = fragment(detail).bottomBar
        bar.onStartTrackingTouch(bar.seekBar)
        bar.seekBar.progress = 50
        bar.onStopTrackingTouch(bar.seekBar)
        AppRun.idle(Duration.ofMillis(1_100))
        assertEquals("0:06", detail.findViewById<TextView>(R.id.tv_current_position).text.toString())
        // The controls hide 3 s after the last interaction.
        AppRun.idle(Duration.ofMillis(2_500))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.toolbar).visibility)
    }

    @Test
    fun autoPlayOffLeavesTheVideoPausedOnItsFirstFrame() {
        runBlocking { app.dataStore.edit { it[AUTO_PLAY_KEY] = false } }
        val detail = open(1)
        val page = page(detail)!!
        AppRun.waitFor { page.videoView.currentState == 4 }
        assertFalse(page.videoView.isPlaying)
        assertTrue(page.mPlayPauseBtn.isChecked)
    }

    @Test
    fun autoMuteSilencesMusicWhileShownAndRestoresItWhenTheScreenGoes() {
        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val detail = open(1)
        AppRun.waitFor { volume == 0 }
        assertFalse(detail.findViewById<CheckBox>(R.id.btn_mute).isChecked)
        detail.onBackPressed()
        controller.pause().stop().destroy()
        assertEquals(5, volume)
    }
}
