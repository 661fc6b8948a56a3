/*
 * Bottom action bar for a media detail screen. It inflates one layout that holds a normal action
 * row, a recycle-bin row and a video row, and it forwards button clicks and seek-bar drags to a
 * single listener. The host picks the visible row through setUIMode and shows or hides the video
 * row and edit button per item through bindMediaItem. It also pushes playback time, duration and
 * seek position in through the setters. Seek callbacks reach the listener only between a touch
 * start and stop, so progress set from code does not come back as a seek.
 */
package com.fenletix.photos.common.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.fenletix.photos.R
import format.DateFormats
import app.items.MediaItem
import media.MediaTypes

class DetailBottomBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Callbacks raised by onClick and the seek-bar handlers; during one drag, onSeek calls are
     * bracketed by onSeekStart and onSeekStop.
     */
    interface DetailBottomBarListener {
        fun onShare()
        fun onEdit()
        fun onFavorite()
        fun onDelete()
        fun onInfo()

        fun onForeverDelete()
        fun onRestore()

        fun onSeekStart()
        fun onSeek(progress: Int)
        fun onSeekStop()
        fun onMuteToggled()
    }

    /** The detail screen's name for the listener. */
    interface ClickListener : DetailBottomBarListener

    /**
     * Null until setClickListener runs; clicks and seeks before that are dropped by the safe
     * calls.
     */
    private var clickListener: DetailBottomBarListener? = null
    var videoBar: LinearLayoutCompat
    var normalBar: LinearLayoutCompat
    var recycleBinBar: LinearLayoutCompat
    var currentPositionView: AppCompatTextView
    var durationView: AppCompatTextView
    var muteCheckBox: AppCompatCheckBox
    var seekBar: AppCompatSeekBar
    var favoriteButton: View
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; it gates onSeek so progress
     * set through setVideoProgress is not reported back.
     */
    var tracking = false
    /**
     * Read by applyUiMode, where values other than 0, 1 and 2 leave every row as it was; set it
     * through setUIMode so the views update.
     */
    var uiMode = 0

    init {
        // Inflates into this view itself, so the findViewById lookups below search the inflated
        // children.
        inflate(context, R.layout.layout_detail_bottom_bar, this)

        normalBar = findViewById(R.id.normal_detail_bottom)
        recycleBinBar = findViewById(R.id.recycle_bin_detail_bottom)
        videoBar = findViewById(R.id.video_bar)
        currentPositionView = findViewById(R.id.tv_current_position)
        durationView = findViewById(R.id.tv_duration)

        muteCheckBox = findViewById(R.id.btn_mute)
        muteCheckBox.setOnClickListener(this)
        seekBar = findViewById(R.id.video_seek_bar)
        seekBar.setOnSeekBarChangeListener(this)
        findViewById<View>(R.id.share_button).setOnClickListener(this)
        findViewById<View>(R.id.edit_button).setOnClickListener(this)
        favoriteButton = findViewById(R.id.favorite_button)
        favoriteButton.setOnClickListener(this)
        findViewById<View>(R.id.delete_button).setOnClickListener(this)
        findViewById<View>(R.id.info_button).setOnClickListener(this)
        findViewById<View>(R.id.forever_delete_button).setOnClickListener(this)
        findViewById<View>(R.id.restore_button).setOnClickListener(this)

        // Applies the default mode 0, so the normal row shows and the recycle-bin row is hidden
        // from the start.
        applyUiMode()
    }

    /**
     * For a video, the video row shows and the edit button's parent container is hidden, taking
     * anything else in that container with it; for any other item it is the reverse. The favorite
     * button's selected state mirrors the item.
     */
    fun bindMediaItem(mediaItem: MediaItem) {
        favoriteButton.isSelected = mediaItem.isFavorite
        videoBar.visibility = if (MediaTypes.isVideo(mediaItem)) View.VISIBLE else View.GONE
        (findViewById<View>(R.id.edit_button).parent as ViewGroup).visibility =
            if (MediaTypes.isVideo(mediaItem)) View.GONE else View.VISIBLE
    }

    fun applyUiMode() {
        when (uiMode) {
            // normal bar
            0 -> {
                normalBar.visibility = View.VISIBLE
                // Mode 0 must show layout_favorite again because an earlier switch to mode 2 may
                // have hidden it.
                findViewById<View>(R.id.layout_favorite).visibility = View.VISIBLE
                recycleBinBar.visibility = View.GONE
            }

            // recycle bin bar
            1 -> {
                normalBar.visibility = View.GONE
                recycleBinBar.visibility = View.VISIBLE
            }

            // normal bar without the favorite layout
            2 -> {
                normalBar.visibility = View.VISIBLE
                findViewById<View>(R.id.layout_favorite).visibility = View.GONE

                recycleBinBar.visibility = View.GONE
            }
        }
    }

    fun setCurrentPosition(currentPos: Int) {
        currentPositionView.text = DateFormats.formatDuration(currentPos)
    }

    /** The viewer's name for setCurrentPosition. */
    fun setCurrentTime(currentPos: Int) = setCurrentPosition(currentPos)

    override fun onClick(v: View?) {
        // Dispatches on view id; a null view or an id not listed matches no branch and nothing is
        // called.
        when (v?.id) {
            R.id.share_button -> clickListener?.onShare()
            R.id.edit_button -> clickListener?.onEdit()
            R.id.favorite_button -> clickListener?.onFavorite()
            R.id.delete_button -> clickListener?.onDelete()
            R.id.info_button -> clickListener?.onInfo()

            R.id.forever_delete_button -> clickListener?.onForeverDelete()
            R.id.restore_button -> clickListener?.onRestore()

            R.id.btn_mute -> clickListener?.onMuteToggled()
        }
    }

    override fun onProgressChanged(
        seekBar: SeekBar?, progress: Int, fromUser: Boolean
    ) {
        // fromUser is ignored and only the tracking flag decides, so any progress change that
        // happens during a drag is forwarded.
        if (tracking) clickListener?.onSeek(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        tracking = true
        clickListener?.onSeekStart()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Sent before tracking is cleared, so tracking is still true while the listener handles
        // the stop.
        clickListener?.onSeekStop()
        tracking = false
    }

    fun setClickListener(clickListener: DetailBottomBarListener) {
        this.clickListener = clickListener
    }

    fun setMute(mute: Boolean) {
        muteCheckBox.isChecked = !mute
    }

    fun setUIMode(uiMode: Int) {
        this.uiMode = uiMode
        applyUiMode()
    }

    fun setVideoDuration(duration: Int) {
        durationView.text = DateFormats.formatDuration(duration)
    }

    fun setVideoProgress(progress: Int) {
        // The animated setProgress overload exists from API 24; older versions set progress
        // without animation.
        if (Build.VERSION.SDK_INT >= 24) {
            seekBar.setProgress(progress, true)
        } else {
            seekBar.progress = progress
        }
    }
}
