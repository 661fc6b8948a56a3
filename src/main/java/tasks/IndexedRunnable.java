package tasks;

import android.view.View;

import app.detail.PhotoItemFragment;

/**
 * A delayed step on a target chosen by kind. Kind 1: show a page's zoomable view again, once its
 * full image has had time to load behind the thumbnail.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((PhotoItemFragment) target).ivLargeImage.setVisibility(View.VISIBLE);
        }
    }
}
