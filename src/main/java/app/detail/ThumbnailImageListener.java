/*
 * Image-event listener for a PhotoItemFragment's subsampling image view that hides the thumbnail
 * once the full image is loaded and updates the fragment's imageRequested and imageSet flags.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ThumbnailImageListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    public final PhotoItemFragment owner;

    public ThumbnailImageListener(PhotoItemFragment photoItemFragment) {
        super();
        owner = photoItemFragment;
    }

    @Override
    public final void onImageLoaded() {
        super.onImageLoaded();
        View thumbImageTmp = owner.thumbImage;
        // A null thumbnail view is reported through Intrinsics, and then a NullPointerException is
        // thrown.
        if (thumbImageTmp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivThumb");
            throw null;
        }
        thumbImageTmp.setVisibility(View.GONE);
        // After a load the image counts as requested, but imageSet is cleared, the same value an
        // error leaves it with.
        owner.imageRequested = true;
        owner.imageSet = false;
    }

    @Override
    public final void onImageLoadError(Exception e) {
        super.onImageLoadError(e);
        owner.imageSet = false;
    }
}
