/*
 * Click listener that forwards a navigation tap from a page fragment to its pager callback as
 * onBackClicked; nothing happens while no callback is set.
 */
package app.detail;

import android.view.View;

public final class NavClickListener implements View.OnClickListener {

    public final PhotoItemFragment owner;

    public NavClickListener(PhotoItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final PhotoItemFragment owner = this.owner;

        MediaPagerAdapter.PagerCallback callback = owner.pagerCallback;

        if (callback != null) {
            callback.onBackClicked();
        }
    }
}
