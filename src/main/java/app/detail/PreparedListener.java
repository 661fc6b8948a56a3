/*
 * When a page's video player is prepared, notifies the pager callback if present, then sets
 * looping and starts playback.
 */
package app.detail;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final PhotoItemFragment owner;

    public PreparedListener(PhotoItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        final PhotoItemFragment owner = this.owner;

        MediaPagerAdapter.PagerCallback callback = owner.pagerCallback;
        if (callback != null) {
            callback.onVideoPrepared();
        }
        // The callback is told before playback begins, and looping makes the video restart from
        // the beginning when it reaches its end.
        player.setLooping(true);
        player.start();
    }
}
