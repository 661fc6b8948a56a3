/*
 * Shows one media item as a pager page: Glide loads a thumbnail into ivThumb, and the item is then
 * either a tiled large image in ivLargeImage or a video in videoView. newInstance packs the item
 * and flags into arguments, and onCreate reads them. onCreateView binds the views and tags the
 * root with the item id, and onViewCreated wires listeners for the item's kind. The host calls
 * loadImage or its aliases to load the full image or set the video, then drives playback. Events
 * go to a PagerCallback taken from the activity or the parent fragment.
 */
package app.detail

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.fenletix.photos.R
import com.fenletix.photos.common.ui.detail.CompatVideoView
import app.detail.MediaPagerAdapter.PagerCallback
import app.items.MediaItem
import app.media.MediaTypes
import app.config.FeatureFlags
import java.io.File
import kotlin.properties.Delegates

class PhotoItemFragment : Fragment() {

    /**
     * Throws if read before it is assigned; onCreate assigns it only when arguments exist, so a
     * fragment not built by newInstance fails in onCreateView.
     */
    var mediaItem: MediaItem by Delegates.notNull()

    lateinit var ivThumb: AppCompatImageView
    lateinit var ivLargeImage: SubsamplingScaleImageView
    lateinit var videoView: CompatVideoView
    lateinit var mPlayPauseBtn: AppCompatCheckBox

    /** The Java helpers' names for ivThumb and ivLargeImage. */
    @JvmField
    var thumbImage: AppCompatImageView? = null
    @JvmField
    var largeImage: SubsamplingScaleImageView? = null
    @JvmField var pagerCallback: PagerCallback? = null

    @JvmField
    var imageRequested: Boolean = false
    @JvmField var imageSet: Boolean = false
    /**
     * With the recycle bin enabled, makes the thumbnail and the large image load local copies
     * instead of the item URI.
     */
    private var isRecycle: Boolean = false

    @JvmField var hidePlayButton: Boolean = false

    fun getDuration(): Int {
        return if (MediaTypes.isVideo(mediaItem)) videoView.duration else 0
    }

    /** The detail screen's name for getDuration(). */
    val duration: Int
        @JvmName("duration") get() = getDuration()

    fun loadImage() {
        if (!imageRequested && !imageSet && MediaTypes.isLargeImage(mediaItem)) {
            imageSet = true
            if (isRecycle && !FeatureFlags.isRecycleBinDisabled) {
                // recycled items are kept in the app's RecycleBin folder, named by the hash of their path
                val localFile = File(
                    requireContext().getExternalFilesDir("RecycleBin"),
                    mediaItem.path!!.hashCode().toString()
                )
                ivLargeImage.setImage(ImageSource.uri(localFile.path))
            } else {
                ivLargeImage.setImage(ImageSource.uri(mediaItem.getUri()))
            }
        }
        // Runs on every call, unlike the image load: it stops playback, unchecks the play button
        // and sets the URI again.
        if (MediaTypes.isVideo(mediaItem)) {
            mPlayPauseBtn.visibility = if (hidePlayButton) View.GONE else View.VISIBLE
            mPlayPauseBtn.isChecked = false
            videoView.visibility = View.VISIBLE
            videoView.stopPlayback()
            videoView.setVideoURI(mediaItem.getUri())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // let runs even on null, and the is-check filters null out. The activity is checked last,
        // so it wins when both implement PagerCallback.
        getParentFragment().let {
            if (it is PagerCallback) {
                pagerCallback = it
            }
        }
        getActivity().let {
            if (it is PagerCallback) {
                pagerCallback = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            mediaItem = arguments.getParcelable("mediaItem")!!
            isRecycle = arguments.getBoolean("isRecycle")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.fragment_photo_item, container, false)
        ivThumb = inflate.findViewById(R.id.iv_thumb_image)
        ivLargeImage = inflate.findViewById(R.id.iv_pager_image)
        videoView = inflate.findViewById(R.id.video_view)
        mPlayPauseBtn = inflate.findViewById(R.id.btn_play_pause)
        thumbImage = ivThumb
        largeImage = ivLargeImage
        // OnClickDispatcher compares a clicked view's tag with this id.
        inflate.tag = mediaItem.id
        return inflate
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each resource is released only while non-null and then cleared, so a repeat call does
        // nothing; the state fields go back to 0.
        videoView.mediaPlayer?.let {
            it.stop()
            it.reset()
            it.release()
            videoView.mediaPlayer = null
            videoView.currentState = 0
            videoView.targetState = 0
        }
        videoView.surfaceTexture?.let {
            it.release()
            videoView.surfaceTexture = null
        }
    }

    override fun onDetach() {
        super.onDetach()
        // OnClickDispatcher and the info listener check for null, so they stop reporting after
        // detach.
        pagerCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Any other item gets neither setup: both views stay as inflated and only the thumbnail
        // loads below.
        if (MediaTypes.isVideo(mediaItem)) {
            ivLargeImage.visibility = View.GONE
            view.setOnClickListener(NavClickListener(this))
            videoView.setOnPreparedListener(PreparedListener(this))
            videoView.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                override fun onInfo(player: MediaPlayer, what: Int, extra: Int): Boolean {
                    // The thumbnail stays until the first frame renders; INVISIBLE keeps its
                    // layout space. Returning true marks the event handled.
                    return if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        ivThumb.visibility = View.INVISIBLE
                        pagerCallback?.onVideoStarted()
                        true
                    } else {
                        false
                    }
                }
            })
            videoView.setOnCompletionListener(CompletionListener(this))
            mPlayPauseBtn.setOnClickListener(PlayPauseClickListener(this))
        } else if (MediaTypes.isLargeImage(mediaItem) && !MediaTypes.isGif(mediaItem)) {
            videoView.visibility = View.GONE
            ivLargeImage.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
            ivLargeImage.setMinimumDpi(80)
            ivLargeImage.setMinimumTileDpi(160)
            ivLargeImage.setOnImageEventListener(ThumbnailImageListener(this))
            ivLargeImage.setOnClickListener(OnClickDispatcher(0, this))
        }

        // Ties the shared-element transition name to the item id.
        ivThumb.transitionName = mediaItem.id.toString()

        // Recycled items load the local file with Glide tied to the view; other items load the URI
        // with Glide tied to the activity. frame(0L) takes a video's frame at time 0. Non-GIFs
        // decode at half the target size, so a 1080-px view gets 540 px; GIFs stay at full size.
        getActivity()?.let { activity ->
            (if (isRecycle && !FeatureFlags.isRecycleBinDisabled) {
                Glide.with(ivThumb).run {
                    if (MediaTypes.isVideo(mediaItem)) {
                        asDrawable().load(MediaTypes.getLocalFile(mediaItem, activity))
                            .frame(0L)
                    } else {
                        asDrawable().load(MediaTypes.getLocalFile(mediaItem, activity))
                    }
                }
            } else {
                Glide.with(activity).run {
                    if (MediaTypes.isVideo(mediaItem)) {
                        asDrawable().load(mediaItem.getUri()).frame(0L)
                    } else {
                        asDrawable().load(mediaItem.getUri())
                    }
                }
            })
                .sizeMultiplier(if (MediaTypes.isGif(mediaItem)) 1.0f else 0.5f)
                .listener(ImageLoadTarget(this))
                .into(ivThumb)
        }
    }

    /**
     * Unchecks the play button that pauseVideo checks.
     */
    fun playVideo() {
        if (MediaTypes.isVideo(mediaItem)) {
            videoView.start()
            mPlayPauseBtn.isChecked = false
        }
    }

    fun pauseVideo() {
        if (MediaTypes.isVideo(mediaItem)) {
            // Only a real pause checks the button and notifies the callback; a video that isn't
            // playing is left alone.
            if (videoView.isPlaying) {
                videoView.pause()
                mPlayPauseBtn.isChecked = true
                pagerCallback?.onVideoPaused()
            }
        }
    }

    fun seekVideo(secs: Int) {
        if (MediaTypes.isVideo(mediaItem)) {
            videoView.seekTo(secs)
        }
    }

    /** The detail screen's names for loadImage (show the page: load the full image, start the video), playVideo and seekVideo. */
    fun onPageShown() = loadImage()

    fun resumeVideo() = playVideo()

    fun seekTo(position: Int) = seekVideo(position)

    /** The viewer's names for playVideo, pauseVideo and loadImage (which stops any playback and sets the video again: it starts once prepared). */
    fun start() = playVideo()

    fun pause() = pauseVideo()

    fun stopPlayback() = loadImage()

    /**
     * Stored so the next loadImage honors it; a video page also updates the button now.
     */
    fun setHidePlayButton(hidePlayButton: Boolean) {
        this.hidePlayButton = hidePlayButton
        if (MediaTypes.isVideo(mediaItem)) {
            mPlayPauseBtn.visibility = if (this.hidePlayButton) View.GONE else View.VISIBLE
        }
    }

    /**
     * Acts only when a callback is set and on the current page. Example, with position 0 current:
     * a view tagged with the item id on an https item does nothing; if 0 is also the last visible
     * position, it calls onNext; otherwise it calls onPrev.
     */
    private class OnClickDispatcher(
        private val position: Int,
        private val photoItemFragment: PhotoItemFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val pagerCallback = photoItemFragment.pagerCallback ?: return
            if (position == pagerCallback.getCurrentPosition()) {
                val mediaItem = photoItemFragment.mediaItem
                if (view.tag == mediaItem.id) {
                    if (mediaItem.https) {
                        return
                    }
                    if (position == pagerCallback.getLastVisiblePosition()) {
                        pagerCallback.onNext(photoItemFragment)
                        return
                    }
                }
                pagerCallback.onPrev(photoItemFragment)
            }
        }
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(
            mediaItem: MediaItem,
            isRecycle: Boolean,
            isActionView: Boolean
        ): PhotoItemFragment {
            // Keys must match those onCreate reads.
            val photoItemFragment = PhotoItemFragment()
            val bundle = Bundle()
            bundle.putParcelable("mediaItem", mediaItem)
            bundle.putBoolean("isRecycle", isRecycle)
            bundle.putBoolean("isActionView", isActionView)
            photoItemFragment.arguments = bundle
            return photoItemFragment
        }
    }
}
