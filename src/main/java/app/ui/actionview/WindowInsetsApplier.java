/*
 * Applies the system window insets to the activity's toolbar and bottom bar as padding, then stops
 * listening and consumes the insets.
 */
package app.ui.actionview;

import android.view.View;
import android.view.WindowInsets;

import com.fenletix.photos.common.ui.other.ActionViewActivity;

public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {
    public final ActionViewActivity activity;
    public final View decorView;

    public WindowInsetsApplier(
            ActionViewActivity activity,
            View decorView) {
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        ActionViewActivity activity = this.activity;
        View decorView = this.decorView;
        // pad the toolbar and the bottom bar by the system window insets, once
        View toolbar = activity.toolbar;
        // Insets are added to the current padding, e.g. a top inset of 24 over padding 8 gives 32,
        // so a second pass would stack them; removing the listener below stops that.
        int left = insets.getSystemWindowInsetLeft() + toolbar.getPaddingStart();
        int top = insets.getSystemWindowInsetTop() + toolbar.getPaddingTop();
        int right = insets.getSystemWindowInsetRight() + toolbar.getPaddingEnd();
        toolbar.setPadding(left, top, right, toolbar.getPaddingBottom());
        View bottomBar = activity.bottomBar;
        int barLeft = insets.getSystemWindowInsetLeft() + bottomBar.getPaddingStart();
        int barTop = bottomBar.getPaddingTop();
        int barRight = insets.getSystemWindowInsetRight() + bottomBar.getPaddingEnd();
        int barBottom = bottomBar.getPaddingBottom();
        // The bottom bar takes the bottom inset and the toolbar the top, so both clear the system
        // bars in the full-screen layout.
        bottomBar.setPadding(barLeft, barTop, barRight, insets.getSystemWindowInsetBottom() + barBottom);
        decorView.setOnApplyWindowInsetsListener(null);
        // Consuming the insets stops them from also being applied to child views.
        return insets.consumeSystemWindowInsets();
    }
}
