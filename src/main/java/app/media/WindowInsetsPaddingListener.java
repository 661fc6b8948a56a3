/*
 * Adds system window insets to the RecyclerView's padding captured at construction, so repeated
 * inset passes do not pile up. The top padding never receives an inset. The fast scroller, when
 * present, gets the same left, right and bottom insets as its own padding.
 */
package app.media;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import androidx.recyclerview.widget.RecyclerView;

import me.zhanghai.android.fastscroll.FastScroller;

public final class WindowInsetsPaddingListener implements View.OnApplyWindowInsetsListener {

    public final Rect basePadding;
    public final FastScroller insetsDecoration;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Example: base padding 8 on every side with insets left 0, right 48 and bottom 96 gives
        // padding 8, 8, 56, 104.
        view.setPadding(
                basePadding.left + windowInsets.getSystemWindowInsetLeft(),
                basePadding.top,
                basePadding.right + windowInsets.getSystemWindowInsetRight(),
                basePadding.bottom + windowInsets.getSystemWindowInsetBottom());
        FastScroller insetDecoration = insetsDecoration;
        if (insetDecoration != null) {
            int leftInset = windowInsets.getSystemWindowInsetLeft();
            int rightInset = windowInsets.getSystemWindowInsetRight();
            int bottomInset = windowInsets.getSystemWindowInsetBottom();
            insetDecoration.setPadding(leftInset, 0, rightInset, bottomInset);
        }
        // The insets are returned unchanged rather than consumed.
        return windowInsets;
    }

    public WindowInsetsPaddingListener(RecyclerView recyclerView, FastScroller insetsDecoration) {
        // The padding is read once, before any insets are added, and serves as the fixed base for
        // every later pass.
        basePadding = new Rect();
        basePadding.set(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                recyclerView.getPaddingBottom());
        this.insetsDecoration = insetsDecoration;
    }

}
