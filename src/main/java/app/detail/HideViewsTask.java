package app.detail;

import android.view.View;

public final class HideViewsTask implements Runnable {
    public final PhotoItemFragment owner;

    public HideViewsTask(PhotoItemFragment photoItemFragment) {
        owner = photoItemFragment;
    }

    @Override
    public final void run() {
        PhotoItemFragment photoItemFragment = owner;
        d8.i_2.e(photoItemFragment, "this$0");
        View videoView = ((PhotoItemFragment) photoItemFragment).videoView;
        // Both views must be bound; a null one throws NullPointerException after d8.i_2.k.
        if (videoView == null) {
            d8.i_2.k("videoView");
            throw null;
        } else {
            // Hides the video view first and the large image second.
            videoView.setVisibility(View.GONE);
            videoView = ((PhotoItemFragment) photoItemFragment).largeImage;
            if (videoView == null) {
                d8.i_2.k("ivLargeImage");
                throw null;
            } else {
                videoView.setVisibility(View.GONE);
            }
        }
    }
}
