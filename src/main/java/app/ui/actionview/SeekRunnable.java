/*
 * Restores a saved playback position once. When the activity flags that a position is pending, it
 * clears the flag, seeks the fragment to that position and shows the time in the bottom bar.
 */
package app.ui.actionview;

import com.fenletix.photos.common.ui.other.ActionViewActivity;
import com.fenletix.photos.common.widget.DetailBottomBar;

import app.detail.PhotoItemFragment;

public final class SeekRunnable implements Runnable {
    public final ActionViewActivity activity;
    public final PhotoItemFragment videoFragment;

    public SeekRunnable(ActionViewActivity activity,
                        PhotoItemFragment videoFragment) {
        this.activity = activity;
        this.videoFragment = videoFragment;
    }

    @Override
    public final void run() {
        ActionViewActivity activity = this.activity;
        PhotoItemFragment videoFragment = this.videoFragment;
        if (activity.hasVideoPosition) {
            // Clearing the flag before seeking makes a repeated run do nothing until a new
            // position is saved.
            activity.hasVideoPosition = false;
            videoFragment.seekTo(activity.videoPosition);
            DetailBottomBar bar = activity.bottomBar;
            bar.setCurrentTime(activity.videoPosition);
        }
    }
}
