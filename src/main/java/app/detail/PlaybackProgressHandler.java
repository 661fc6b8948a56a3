/*
 * Handler callback for a PhotoDetailFragment that drives a self-rescheduling refresh loop and
 * toggles the playback controls. Each refresh reads the current page's video position, stores it
 * in videoPosition, pushes it and a percentage to the bottom bar, then queues the next refresh on
 * the fragment's own handler.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;
import android.os.Message;

import com.fenletix.photos.common.ui.detail.CompatVideoView;
import com.fenletix.photos.common.widget.DetailBottomBar;

import media.MediaTypes;

// Message 256 refreshes the video progress every 100 ms; 257 toggles the controls.
public final class PlaybackProgressHandler implements Handler.Callback {
    public final PhotoDetailFragment owner;

    public PlaybackProgressHandler(PhotoDetailFragment photoDetailFragment) {
        super();
        owner = photoDetailFragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        PhotoDetailFragment photoDetailFragment = owner;
        Intrinsics.checkNotNullParameter(photoDetailFragment, "this$0");
        Intrinsics.checkNotNullParameter(message, "it");
        switch (message.what) {
            case 256:
                // Once getActivity() returns null, nothing is rescheduled and the refresh loop stops.
                if (photoDetailFragment.getActivity() != null) {
                    PhotoItemFragment currentPageFragment = photoDetailFragment.currentPageFragment();
                    if (currentPageFragment != null) {
                        // A page whose item is not a video reports position 0, so the bar shows 0
                        // for it.
                        int currentPosition = 0;
                        if (MediaTypes.isVideo(currentPageFragment.getMediaItem())) {
                            CompatVideoView videoView = currentPageFragment.videoView;
                            if (videoView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                                throw null;
                            }
                            currentPosition = videoView.getCurrentPosition();
                        }
                        photoDetailFragment.videoPosition = currentPosition;
                        DetailBottomBar bottomBar = photoDetailFragment.bottomBar;
                        if (bottomBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
                            throw null;
                        }
                        bottomBar.setCurrentPosition(currentPosition);
                        // The percentage is position over getDuration() times 100, truncated to
                        // int: 2500 of 10000 gives 25. A duration of 0 gives infinity or NaN in
                        // float, which the int cast turns into Integer.MAX_VALUE or 0.
                        float progress = (float) photoDetailFragment.videoPosition / currentPageFragment.getDuration() * 100;
                        DetailBottomBar progressBar = photoDetailFragment.bottomBar;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
                            throw null;
                        }
                        progressBar.setVideoProgress((int) progress);
                    }

                    // Removing pending 256 messages before sending one collapses repeated 256
                    // messages into a single queued refresh.
                    photoDetailFragment.handler.removeMessages(256);
                    photoDetailFragment.handler.sendEmptyMessageDelayed(256, 100L);
                    return true;
                }
                break;
            case 257:
                photoDetailFragment.setControlsVisible(!photoDetailFragment.controlsHidden);
                return true;
            default:
                break;
        }

        // Every message, including unknown codes and a 256 arriving with no activity, is reported
        // as handled.
        return true;
    }
}
