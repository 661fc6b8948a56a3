/*
 * Shows media opened through an ACTION_VIEW intent in a pager, with a toolbar and bottom bar that
 * fade in and out and an immersive full-screen mode. Mute state moves through the activity in two
 * values: appMute is what the screen wants while it is in front, and systemMute is the music
 * stream's mute as found, which is put back in onPause. applyAudioMute must run before pause or
 * resume touch the audio wrapper, and the lifecycle methods check for that. A main-looper handler,
 * whose callback comes from playbackProgressHandler, receives message 256 when a dismiss resumes
 * playback and message 257, which is rescheduled 3 s after video and control events. Mute and
 * playback values survive recreation through the saved state.
 */
package com.fenletix.photos.common.ui.other

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import actionview.activityFinisher
import actionview.playbackProgressHandler
import actionview.seekRunnable
import actionview.videoStopTask
import actionview.toolbarHideListener
import actionview.bottomBarHideListener
import actionview.toolbarShowListener
import actionview.bottomBarShowListener
import actionview.handleViewIntent
import ads.utils.VolumeMuter
import app.data.autoMuteFlow
import app.base.BaseAppCompatActivity
import com.fenletix.photos.R
import com.fenletix.photos.common.widget.DetailBottomBar
import app.detail.MediaPagerAdapter
import app.detail.PhotoItemFragment
import app.items.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ui.makeStatusBarTransparent
import util.MediaTypes
import gallery.viewmodel.CommonViewModel

class ActionViewActivity : BaseAppCompatActivity(), MediaPagerAdapter.Listener {

    /**
     * Assigned only in applyAudioMute, which may run late inside a coroutine.
     */
    lateinit var mHeaAudioManager: VolumeMuter
    lateinit var toolbar: Toolbar
    lateinit var bottomBar: DetailBottomBar
    @JvmField
    var videoFragment: PhotoItemFragment? = null
    /**
     * True means the immersive state: controls faded out and system bars hidden.
     */
    @JvmField
    var uiVisible = false
    @JvmField
    var detailItem: MediaItem? = null
    val viewModel by viewModels<CommonViewModel>()
    /**
     * True when STREAM_MUSIC volume was 0 at the last applyAudioMute.
     */
    var systemMute: Boolean = false
    /**
     * Defaults to muted until the auto-mute setting or saved state supplies a value.
     */
    @JvmField
    var appMute: Boolean = true
    var videoPlaying: Boolean = false
    @JvmField
    var videoPosition: Int = 0
    /**
     * Set only on restore, and only for a saved position above 0; a position of 0 counts as none.
     */
    @JvmField
    var hasVideoPosition: Boolean = false
    @JvmField
    val handler = Handler(Looper.getMainLooper(), playbackProgressHandler(this))

    override fun initContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_action_view)
        toolbar = findViewById(R.id.toolbar)
        bottomBar = findViewById(R.id.bottom_bar)
        // The bottom bar is set up before the mute values are applied, because applyAudioMute also
        // updates it.
        bottomBar.setUIMode(2)
        makeStatusBarTransparent(this)

        savedInstanceState?.let {
            detailItem = it.getParcelable("detail_item")
            systemMute = it.getBoolean("system_mute", false)
            videoPlaying = it.getBoolean("video_playing", false)
            videoPosition = it.getInt("video_position", 0)
            hasVideoPosition = videoPosition > 0
            // If a saved state lacks "app_mute", the auto-mute setting is read again, as on a
            // fresh start.
            if (!it.containsKey("app_mute")) {
                CoroutineScope(Dispatchers.Main).launch {
                    appMute = autoMuteFlow(this@ActionViewActivity).first()
                    applyAudioMute()
                }
            } else {
                appMute = it.getBoolean("app_mute", true)
                applyAudioMute()
            }
        } ?: CoroutineScope(Dispatchers.Main).launch {
            // A fresh start applies the auto-mute setting.
            appMute = autoMuteFlow(this@ActionViewActivity).first()
            applyAudioMute()
        }

        // Only ACTION_VIEW intents with a data URI are handled, off the main thread, with the
        // intent's MIME type, which may be null.
        intent.action?.let { action ->
            intent.data?.let {
                if (action == Intent.ACTION_VIEW) {
                    val type = intent.type
                    CoroutineScope(Dispatchers.IO).launch {
                        it.handleViewIntent(type, this@ActionViewActivity)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Nothing to put back before the app's mute was first applied.
        if (!::mHeaAudioManager.isInitialized) return
        // Puts back the stream's mute as found when the screen leaves the front.
        mHeaAudioManager.setMuted(systemMute)
    }

    override fun onResume() {
        super.onResume()
        // Back on screen (from the share chooser, an editor, ...): the app's mute again.
        if (::mHeaAudioManager.isInitialized) mHeaAudioManager.setMuted(appMute)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the 100 ms progress loop and the pending controls toggle with the screen.
        handler.removeCallbacksAndMessages(null)
    }

    /** The bottom bar's name for a mute toggle: like a play/pause, it restarts the controls' 3 s timer. */
    fun onMuteChanged() = onPlayPauseToggled()

    /**
     * Each call builds a new VolumeMuter; systemMute is read from the stream before setMuted runs,
     * so it records the volume as found.
     */
    fun applyAudioMute() {
        applicationContext?.let {
            val audioManager = it.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            mHeaAudioManager = VolumeMuter(audioManager)
            systemMute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
            mHeaAudioManager.setMuted(appMute)
            bottomBar.setMute(appMute)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("detail_item", detailItem)
        outState.putBoolean("app_mute", appMute)
        outState.putBoolean("system_mute", systemMute)
        outState.putInt("video_position", videoPosition)
        outState.putBoolean("video_playing", videoPlaying)
    }

    override fun onBackClicked() {
        // Each back click flips the mode. Returning to shown controls on a video schedules 257
        // after 3000 ms, and entering immersive mode cancels it.
        setUiVisible(!uiVisible)
        if (!uiVisible) {
            detailItem?.takeIf { MediaTypes.isVideo(it) }?.takeIf {
                !uiVisible
            }?.let {
                handler.removeMessages(257)
                handler.sendEmptyMessageDelayed(257, 3000)
            }
        } else {
            handler.removeMessages(257)
        }
    }

    /**
     * Example: with FULLSCREEN already set, passing false ORs in the three LAYOUT flags, then the
     * AND with FULLSCREEN.inv() clears it, along with HIDE_NAVIGATION and IMMERSIVE. Content stays
     * laid out edge to edge while the bars come back.
     */
    fun setUiVisible(visible: Boolean) {
        uiVisible = visible
        if (visible) {
            hideControls()
        } else {
            showControls()
        }
        // The play button is hidden whenever the controls are hidden.
        videoFragment?.setHidePlayButton(visible)
        val currentVis = window.decorView.systemUiVisibility
        val newUiOptions: Int
        if (visible) {
            newUiOptions = currentVis or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
            hideControls()
        } else {
            newUiOptions = (currentVis or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) and
                    View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv() and View.SYSTEM_UI_FLAG_IMMERSIVE.inv()
            showControls()
        }
        window.decorView.systemUiVisibility = newUiOptions
    }

    fun hideControls() {
        if (window == null) {
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Alpha is reset to 1 first, so the fade-out always starts from fully opaque, even after
        // an unfinished fade-in.
        toolbar.alpha = 1f
        bottomBar.alpha = 1f
        toolbar.animate().setListener(toolbarHideListener(this)).alpha(0f).start()
        bottomBar.animate().setListener(bottomBarHideListener(this)).alpha(0f).start()
    }

    fun showControls() {
        if (window == null) {
            return
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The bars fade in from 0.3 alpha and are made visible before the animation starts.
        toolbar.alpha = .3f
        bottomBar.alpha = .3f
        toolbar.visibility = View.VISIBLE
        bottomBar.visibility = View.VISIBLE
        toolbar.animate().setListener(toolbarShowListener(this)).alpha(1f).start()
        bottomBar.animate().setListener(bottomBarShowListener(this)).alpha(1f).start()
    }

    override fun onMediaSelected(mediaItem: MediaItem) {
        if (MediaTypes.isVideo(mediaItem)) {
            // Only video items post the stop task, 500 ms after selection.
            bottomBar.postDelayed(videoStopTask(this), 500)
        }
    }

    override fun onVideoPrepared() {
        videoFragment?.let {
            // The duration is only known once the video is prepared, so the bottom bar gets it
            // here, and the seek runnable is posted behind it.
            bottomBar.setVideoDuration(it.getDuration())
            bottomBar.post(seekRunnable(this, it))
            if (!uiVisible) {
                handler.removeMessages(257)
                handler.sendEmptyMessageDelayed(257, 3000)
            }
        }
    }

    override fun onPlayPauseToggled() {
        handler.removeMessages(257)
        handler.sendEmptyMessageDelayed(257, 3000)
    }

    override fun onPlaybackComplete() {
    }

    override fun onHide() {
        videoPlaying = false
    }

    override fun onDismiss() {
        // Any pending 256 is removed before sending, so only one sits in the queue at a time.
        videoPlaying = true
        handler.removeMessages(256)
        handler.sendEmptyMessage(256)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 10010 with RESULT_OK shows the delete_success toast and finishes the screen
        // 500 ms later; other results are ignored.
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            Toast.makeText(this, R.string.delete_success, Toast.LENGTH_SHORT).show()
            toolbar.postDelayed(activityFinisher(this), 500)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }


}
