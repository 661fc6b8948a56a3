/*
 * Relays a media player's playback completion from a page fragment to that page's pager callback.
 */
package app.detail;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final PhotoItemFragment owner;

    public CompletionListener(PhotoItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        final PhotoItemFragment owner = this.owner;

        MediaPagerAdapter.PagerCallback callback = owner.pagerCallback;
        // While no callback is set, completion is ignored.
        if (callback != null) {
            callback.onPlaybackComplete();
        }
    }
}
