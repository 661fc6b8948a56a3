/*
 * Drives the activity that the manifest picks for an outside ACTION_VIEW, against a Robolectric
 * media store holding one JPEG and one MP4, and checks what the viewer does with each. Setup
 * registers the store and both files, and gives the shadow media player a 10-second clip for the
 * video. Each test reaches the viewer through send, which resolves, builds and grants storage, or
 * through open, which also waits for the page fragment. Teardown destroys the viewer unless a test
 * already did, and drops the auto-mute setting, so no test depends on another's order.
 */
package com.fenletix.photos

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.data.AUTO_MUTE_KEY
import app.data.dataStore
import app.detail.MediaDetailDialog
import com.android.providers.media.MediaStoreTestSupport
import com.fenletix.photos.common.ui.other.ActionViewActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource as PlayerSource

/** The "open with" viewer: another app sends ACTION_VIEW for a file of the media store. */
@RunWith(RobolectricTestRunner::class)
class ActionViewTest {
    private val app get() = AppRun.app()
    private lateinit var image: Uri
    private lateinit var video: Uri
    /**
     * Set by send and read by teardown, so each test has to call send, directly or through open,
     * before it ends.
     */
    private lateinit var controller: ActivityController<ActionViewActivity>

    @Before
    fun files() {
        MediaStoreTestSupport.register()
        image = MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 400, 300, 3_000_000)
        video = MediaStoreTestSupport.addVideo("DCIM/Camera", "v.mp4", 10_000, 2_000_000)
        // MediaInfo(10_000, 0) is a 10 000 ms clip with no preparation delay, which gives the
        // "0:10" duration label; the rendering-start event 1 ms in lets the page see its first
        // frame almost at once.
        val info = ShadowMediaPlayer.MediaInfo(10_000, 0)
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        // The info is keyed by the same data source the player gets for the video URI, so the
        // shadow player finds it when the viewer sets that URI.
        ShadowMediaPlayer.addMediaInfo(PlayerSource.toDataSource(app, video), info)
    }

    @After
    fun closeAndDefaultSettings() = runBlocking<Unit> {
        // The viewer goes, as its process would: no later test's night-mode switch recreates it.
        if (!controller.get().isDestroyed) controller.pause().stop().destroy()
        // Removing the key, rather than writing false, brings back whatever the app reads when the
        // setting is absent.
        app.dataStore.edit { it.remove(AUTO_MUTE_KEY) }
    }

    /** Another app's ACTION_VIEW: the manifest picks the activity, which asks for storage; the user allows it. */
    @Suppress("UNCHECKED_CAST")
    private fun send(uri: Uri, type: String): ActionViewActivity {
        // The read-grant flag is what a sending app adds so the receiver may open a content URI it
        // does not own.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Resolving through the package manager lets the manifest's intent filters choose the
        // class, so a filter that stopped matching the type fails here on the null.
        val target = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name) as Class<ActionViewActivity>
        controller = Robolectric.buildActivity(target, intent).setup()
        // Expects the viewer to have asked for storage during setup; the grant stays on the shadow
        // application for the rest of the test.
        AppRun.answerStoragePrompt(controller.get(), true)
        return controller.get()
    }

    /**
     * A page fragment with a view means the item was resolved; send is used alone where the viewer
     * is expected to close instead.
     */
    private fun open(uri: Uri, type: String) = send(uri, type).also { viewer -> AppRun.waitFor { viewer.videoFragment?.view != null } }

    /**
     * The 100 ms idle lets the work a click posts to the main looper run before the next
     * assertion.
     */
    private fun click(viewer: ActionViewActivity, id: Int) = viewer.findViewById<View>(id).performClick().also { AppRun.idle(Duration.ofMillis(100)) }

    private val volume get() = (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)

    @Test
    fun opensAnImageToShareEditAndShowItsInfo() {
        val viewer = open(image, "image/jpeg")
        assertEquals("a.jpg", viewer.videoFragment!!.mediaItem.displayName)
        AppRun.waitFor { viewer.videoFragment!!.ivThumb.drawable != null }
        // For an image the toolbar shows, but the favorite row and the video bar stay hidden.
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.toolbar).visibility)
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.layout_favorite).visibility)
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.video_bar).visibility)
        val sender = ComponentName("com.example.share", "com.example.share.Send")
        shadowOf(app.packageManager).addActivityIfNotPresent(sender)
        shadowOf(app.packageManager).addIntentFilterForActivity(sender, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        click(viewer, R.id.share_button)
        // The started activity carries the send intent in EXTRA_INTENT, so the shared URI is read
        // from that inner intent.
        val shared = shadowOf(viewer).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(image, shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        click(viewer, R.id.edit_button)
        assertEquals(Intent.ACTION_EDIT to image, shadowOf(viewer).nextStartedActivity.let { it.action to it.data })
        click(viewer, R.id.info_button)
        val info = viewer.supportFragmentManager.fragments.filterIsInstance<MediaDetailDialog>().single()
        assertEquals("a.jpg", info.name.text.toString())
    }

    @Test
    fun opensAVideoWithTheAutoMuteSettingToMuteAndSeekAndStopsItsLoopWhenItGoes() {
        // Auto-mute is stored as false and the music stream is set to 5 before opening, so any
        // change in volume has to come from the viewer.
        runBlocking { app.dataStore.edit { it[AUTO_MUTE_KEY] = false } }
        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val viewer = open(video, "video/mp4")
        val page = viewer.videoFragment!!
        AppRun.waitFor { page.videoView.isPlaying }
        assertEquals("0:10", viewer.findViewById<TextView>(R.id.tv_duration).text.toString())
        // Auto-mute off: the sound stays on until the mute button.
        AppRun.waitFor { viewer.findViewById<CheckBox>(R.id.btn_mute).isChecked }
        assertEquals(5, volume)
        click(viewer, R.id.btn_mute)
        // The mute button drives the music stream down to 0.
        assertEquals(0, volume)
        val bar = viewer.bottomBar
        // The start and stop tracking callbacks bracket the progress change, as a drag would.
        bar.onStartTrackingTouch(bar.seekBar)
        bar.seekBar.progress = 50
        bar.onStopTrackingTouch(bar.seekBar)
        AppRun.idle(Duration.ofMillis(1_100))
        // 0:06 follows if progress 50 is the clip's midpoint: 5 s of the 10 s clip, plus the 1.1 s
        // idled since the seek.
        assertEquals("0:06", viewer.findViewById<TextView>(R.id.tv_current_position).text.toString())
        // The controls hide 3 s after the last interaction.
        AppRun.idle(Duration.ofMillis(2_500))
        // 1.1 s plus 2.5 s makes 3.6 s since the seek ended, past the 3 s delay.
        assertEquals(View.GONE, viewer.toolbar.visibility)
        controller.pause().stop().destroy()
        // After destroy no message with what 256 may remain on the viewer's handler, so nothing
        // keeps repeating once the viewer is gone.
        assertFalse(viewer.handler.hasMessages(256))
        // Destroying the viewer puts the music stream back to the 5 it had before muting.
        assertEquals(5, volume)
    }

    @Test
    fun deleteTrashesTheItemAndCloses() {
        val viewer = open(image, "image/jpeg")
        click(viewer, R.id.delete_button)
        MediaStoreTestSupport.answerRequest(viewer, true)
        // The success toast is expected right after the answer, and finishing within the 500 ms
        // that follow.
        assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast())
        AppRun.idle(Duration.ofMillis(500))
        assertTrue(viewer.isFinishing)
        app.contentResolver.query(image, arrayOf(MediaStore.MediaColumns.IS_TRASHED), null, null, null)!!.use {
            // moveToFirst fails the check on an empty cursor instead of throwing; IS_TRASHED 1
            // means the row was trashed, not removed.
            assertTrue(it.moveToFirst() && it.getInt(0) == 1)
        }
    }

    @Test
    fun anUriTheStoreDoesNotKnowClosesTheViewer() {
        // Setup added no file with id 999, so the store has no row for this URI and the viewer
        // never gets a page.
        val viewer = send(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999"), "image/jpeg")
        AppRun.waitFor { viewer.isFinishing }
        assertEquals(app.getString(R.string.data_error), ShadowToast.getTextOfLatestToast())
    }
}
