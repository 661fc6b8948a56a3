/*
 * Runnable that stops playback in the activity's current item fragment, read when it runs rather
 * than when it is created, and does nothing if no fragment is set.
 */
package app.ui.actionview;

import com.fenletix.photos.common.ui.other.ActionViewActivity;

import app.detail.PhotoItemFragment;

public final class VideoStopTask implements Runnable {
    public final ActionViewActivity activity;

    public VideoStopTask(ActionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PhotoItemFragment videoFragment = this.activity.videoFragment;
        if (videoFragment != null) {
            videoFragment.stopPlayback();
        }
    }
}
