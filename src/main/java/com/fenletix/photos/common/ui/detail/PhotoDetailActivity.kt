/*
 * Hosts a PhotoDetailFragment in R.id.container, built from the "detail_bundle" extra on a fresh
 * start or taken back from the fragment manager after a restore. The activity keeps that fragment
 * and the name of the fragment it was opened from, and uses both on the way out. Back press resets
 * the current pager page to its thumbnail, then finishAfterTransition hands the current item and
 * source fragment back as the result. Before the state is saved, the fragment's arguments get its
 * mute and video playback values, so a restored fragment can resume where it was.
 */
package com.fenletix.photos.common.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.fenletix.photos.R
import app.detail.PhotoDetailFragment
import app.detail.PhotoItemFragment
import router.Router
import app.data.MediaState
import ui.makeStatusBarTransparent
import util.MediaTypes

class PhotoDetailActivity : AppCompatActivity() {

    /**
     * Read from "detail_from_fragment"; when it is null, back press uses the default handling and
     * the result is RESULT_CANCELED.
     */
    var sourceFragment: String? = null
    var photoDetailFragment: PhotoDetailFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_detail)
        makeStatusBarTransparent(this)

        // Saved state wins over the intent extra; if neither holds "detail_bundle" the method
        // returns early, with no fragment and no Router init.
        val args =
                (if (savedInstanceState != null) savedInstanceState.getBundle("detail_bundle") else intent.getBundleExtra(
                        "detail_bundle"
                )) ?: return
        // True only when rebuilding after a restore, so a newly added fragment can tell the two
        // starts apart.
        args.putBoolean("restore_form_activity", savedInstanceState != null)
        sourceFragment = args.getString("detail_from_fragment")

        // After a restore the fragment manager has already put the old fragment back.
        val restored = supportFragmentManager.findFragmentById(R.id.container) as? PhotoDetailFragment
        if (restored != null) {
            this.photoDetailFragment = restored
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            val photoDetailFragment = PhotoDetailFragment()
            photoDetailFragment.arguments = args
            // commitAllowingStateLoss does not throw if the state was already saved; the fragment
            // is kept in the field at once instead of being looked up later.
            transaction.add(R.id.container, photoDetailFragment, null).commitAllowingStateLoss()
            this.photoDetailFragment = photoDetailFragment
        }

        Router.initializer?.init(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The fragment manager restores the fragment itself, with its arguments: so they carry the
        // playback state, and tell the fragment to start its page at once.
        photoDetailFragment?.let { fragment ->
            fragment.arguments?.apply {
                putBoolean("restore_form_activity", true)
                putBoolean("app_mute", fragment.isAppMute)
                putBoolean("system_mute", fragment.isSystemMute)
                putInt("video_position", fragment.videoPosition)
                putBoolean("video_playing", fragment.isVideoPlaying)
            }
        }
        // outState is filled after super, with a fresh bundle of the four playback values only,
        // which onCreate then reads back as "detail_bundle".
        super.onSaveInstanceState(outState)
        photoDetailFragment?.let {
            val bundle = Bundle()
            bundle.putBoolean("app_mute", it.isAppMute)
            bundle.putBoolean("system_mute", it.isSystemMute)
            bundle.putInt("video_position", it.videoPosition)
            bundle.putBoolean("video_playing", it.isVideoPlaying)
            outState.putBundle("detail_bundle", bundle)
        }
    }

    override fun finishAfterTransition() {
        // Null when the fragment was never created or has no current item, and that case falls to
        // RESULT_CANCELED.
        val detailItem = photoDetailFragment?.currentMediaItem()
        if (detailItem == null || sourceFragment == null) {
            setResult(Activity.RESULT_CANCELED, Intent())
        } else {
            // The result carries the current item and the source fragment's name, so the caller
            // can match the return transition to the right view.
            val intent = Intent("SHARED_ELEMENT_RETURN_TRANSITION")
            intent.putExtra("SHARED_ELEMENT_ITEM", detailItem)
            intent.putExtra("detail_from_fragment", sourceFragment)
            setResult(Activity.RESULT_OK, intent)
        }
        super.finishAfterTransition()
    }

    override fun onBackPressed() {
        // Cleared before either branch, so it happens on every back press.
        MediaState.loaded = false
        // The custom exit only runs when a source fragment is known and the fragment back stack is
        // empty; otherwise pops and plain finishing go through super.
        if (sourceFragment != null && supportFragmentManager.backStackEntryCount <= 0) {
            photoDetailFragment?.let {
                // The bounds check keeps getItemId from being asked for a position past the list,
                // for example position 3 in a list of 3.
                if (it.mediaItems.size > 0 && it.currentPosition < it.mediaItems.size) {
                    // pager pages are tagged "f" + item id
                    val itemId = it.photoDetailPagerAdapter.getItemId(it.currentPosition)
                    it.childFragmentManager.findFragmentByTag("f$itemId")?.let {
                        if (it is PhotoItemFragment) {
                            // The thumbnail becomes the page's visible view; for video, playback
                            // is paused and the video view detached before the exit transition
                            // starts.
                            it.ivThumb.visibility = View.VISIBLE
                            it.ivLargeImage.visibility = View.INVISIBLE
                            if (MediaTypes.isVideo(it.mediaItem)) {
                                it.videoView.pause()
                                val pageView = it.view
                                if (pageView is ViewGroup) {
                                    pageView.removeView(it.videoView)
                                }
                                it.videoView.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }
            finishAfterTransition()
            return
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The fragment's own requests come back to its onActivityResult through super.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
