/*
 * Toggles a page's video between playing and paused on click, then notifies the page's pager
 * callback, if one is set, through onPlayPauseToggled.
 */
package app.detail;

import android.view.View;

import com.fenletix.photos.common.ui.detail.CompatVideoView;

public final class PlayPauseClickListener implements View.OnClickListener {

    public final PhotoItemFragment owner;

    public PlayPauseClickListener(PhotoItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final PhotoItemFragment owner = this.owner;

        CompatVideoView videoView = owner.videoView;
        // The branch follows the video view's current state, so a paused or not yet started video
        // is played.
        if (videoView.isPlaying()) {
            owner.pauseVideo();
            MediaPagerAdapter.PagerCallback callback = owner.pagerCallback;
            // Both branches send the same notification; the callback is not told which way the
            // toggle went.
            if (callback != null) {
                callback.onPlayPauseToggled();
            }
        } else {
            owner.playVideo();
            MediaPagerAdapter.PagerCallback callback2 = owner.pagerCallback;
            if (callback2 != null) {
                callback2.onPlayPauseToggled();
            }
        }
    }
}
