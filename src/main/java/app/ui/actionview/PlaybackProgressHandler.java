/*
 * Handler callback for the activity's handler that polls the playback position into the bottom bar
 * and toggles whether the controls are shown.
 */
package app.ui.actionview;

import android.os.Handler;
import android.os.Message;

import com.fenletix.photos.common.ui.detail.CompatVideoView;
import com.fenletix.photos.common.ui.other.ActionViewActivity;
import com.fenletix.photos.common.widget.DetailBottomBar;

import app.detail.PhotoItemFragment;
import media.MediaChecks;

public final class PlaybackProgressHandler implements Handler.Callback {
    public final ActionViewActivity activity;

    public PlaybackProgressHandler(ActionViewActivity activity) {
        this.activity = activity;
    }

    // 256: refresh the playback progress every 100 ms; 257: toggle the controls
    @Override
    public final boolean handleMessage(Message message) {
        ActionViewActivity activity = this.activity;
        int what = message.what;
        if (what != 256) {
            if (what == 257) {
                activity.setUiVisible(!activity.uiVisible);
            }
        } else {
            PhotoItemFragment videoFragment = activity.videoFragment;
            if (videoFragment != null) {
                int currentPosition;
                // A non-video item reports position 0 and its video view is never read.
                if (MediaChecks.isVideo(videoFragment.getMediaItem())) {
                    CompatVideoView videoView = videoFragment.videoView;
                    currentPosition = videoView.getCurrentPosition();
                } else {
                    currentPosition = 0;
                }
                activity.videoPosition = currentPosition;
                DetailBottomBar bar = activity.bottomBar;
                bar.setCurrentTime(currentPosition);
                // Percent of the duration, e.g. 2500 of 10000 gives 25; a zero duration gives NaN
                // or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
                float progress = (float) activity.videoPosition / videoFragment.getDuration() * 100;
                DetailBottomBar bar1 = activity.bottomBar;
                bar1.setVideoProgress((int) progress);
            }
            // Clearing first keeps a single refresh pending even when another caller has already
            // queued one; polling also goes on when no fragment is set.
            activity.handler.removeMessages(256);
            activity.handler.sendEmptyMessageDelayed(256, 100L);
        }
        // Returns true for every message, so the handler's own handleMessage never runs.
        return true;
    }
}
