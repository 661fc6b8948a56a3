/*
 * Runnable that hides a PhotoItemFragment's video view and then its large image view by setting
 * both to GONE; ImageLoadTarget posts it 500 ms after a thumb-only item's image loads.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class HideViewsTask implements Runnable {
    public final PhotoItemFragment owner;

    public HideViewsTask(PhotoItemFragment photoItemFragment) {
        owner = photoItemFragment;
    }

    @Override
    public final void run() {
        PhotoItemFragment photoItemFragment = owner;
        Intrinsics.checkNotNullParameter(photoItemFragment, "this$0");
        View videoView = photoItemFragment.videoView;
        // Both views must be bound; a null one throws after Intrinsics reports it.
        if (videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoView");
            throw null;
        } else {
            videoView.setVisibility(View.GONE);
            // The local is reused for largeImage, so the video view is already GONE when a missing
            // large image throws.
            videoView = photoItemFragment.largeImage;
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivLargeImage");
                throw null;
            } else {
                videoView.setVisibility(View.GONE);
            }
        }
    }
}
