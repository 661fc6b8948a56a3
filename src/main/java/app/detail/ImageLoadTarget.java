/*
 * Callback for a PhotoItemFragment's image load: either outcome reports the fragment's media item
 * to the pager listener, and a successful load also schedules follow-up work depending on how
 * MediaTypes classifies the item. Large items that are not thumb-only get their large image view
 * made invisible, a delayed IndexedRunnable and a call to loadImage; thumb-only items get a
 * HideViewsTask posted 500 ms later.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.Drawable;
import android.view.View;

import images.LoadCallback;
import media.MediaTypes;
import tasks.IndexedRunnable;

public final class ImageLoadTarget implements LoadCallback<Drawable> {
    public final PhotoItemFragment owner;

    public ImageLoadTarget(PhotoItemFragment photoItemFragment) {
        super();
        this.owner = photoItemFragment;
    }

    @Override
    public final void onFailed() {
        PhotoItemFragment fragment = owner;
        PhotoPager.Listener listener = fragment.pagerCallback;
        if (listener != null) {
            listener.onMediaSelected(fragment.getMediaItem());
        }
    }

    @Override
    public final void onLoaded(Object item) {
        PhotoItemFragment fragment = owner;
        PhotoPager.Listener listener = fragment.pagerCallback;
        if (listener != null) {
            listener.onMediaSelected(fragment.getMediaItem());
        }

        // The two branches exclude each other: this one needs the item not to be thumb-only, the
        // next one needs it to be.
        if (MediaTypes.isLarge(fragment.getMediaItem()) &&
                !MediaTypes.isThumbOnly(fragment.getMediaItem())) {
            View largeImageTmp = fragment.largeImage;
            if (largeImageTmp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivLargeImage");
                throw null;
            }

            largeImageTmp.setVisibility(View.INVISIBLE);
            View largeImage = fragment.largeImage;
            if (largeImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivLargeImage");
                throw null;
            }
            // The IndexedRunnable with index 1 runs 500 ms later, while loadImage starts right
            // after the view is made INVISIBLE.
            largeImage.postDelayed(new IndexedRunnable(1,
                    fragment), 500L);
            fragment.loadImage();
        }

        if (MediaTypes.isThumbOnly(fragment.getMediaItem())) {
            View thumbImage = fragment.thumbImage;
            if (thumbImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivThumb");
                throw null;
            }
            thumbImage.postDelayed(
                    new HideViewsTask(fragment), 500L);
        }

    }
}
