/*
 * Window-insets listener that grows the PhotoDetailFragment's toolbar and bottom bar padding so
 * their content clears the system bars. The toolbar takes the left, top and right insets, the
 * bottom bar the left, right and bottom insets, each added to the padding it already has. After
 * its first call it clears the insets listener of container.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.WindowInsets;

// Adds the system window insets to the toolbar and bottom bar padding once.
public final class WindowInsetsPadder implements View.OnApplyWindowInsetsListener {
    public final PhotoDetailFragment owner;
    /**
     * The view whose insets listener is cleared after the first call; it is used for nothing else.
     */
    public final View container;

    public WindowInsetsPadder(PhotoDetailFragment photoDetailFragment, View view) {
        super();
        owner = photoDetailFragment;
        container = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        PhotoDetailFragment photoDetailFragment = owner;
        View view = container;
        Intrinsics.checkNotNullParameter(photoDetailFragment, "this$0");
        Intrinsics.checkNotNullParameter(view, "$view");
        View toolbar = photoDetailFragment.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        int paddingStart = toolbar.getPaddingStart();
        // Insets add to the existing padding: a 16 px start padding and a 24 px left inset give
        // 40.
        int newPaddingStart = insets.getSystemWindowInsetLeft() + paddingStart;
        View toolbarForTop = photoDetailFragment.toolbar;
        if (toolbarForTop == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        int paddingTop = toolbarForTop.getPaddingTop();
        int newPaddingTop = insets.getSystemWindowInsetTop() + paddingTop;
        View toolbarForEnd = photoDetailFragment.toolbar;
        if (toolbarForEnd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        int paddingEnd = toolbarForEnd.getPaddingEnd();
        int newPaddingEnd = insets.getSystemWindowInsetRight() + paddingEnd;
        View toolbarForBottom = photoDetailFragment.toolbar;
        if (toolbarForBottom == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        // Bottom padding is reread and kept, so the toolbar grows only on its start, top and end
        // sides.
        toolbar.setPadding(newPaddingStart, newPaddingTop, newPaddingEnd, toolbarForBottom.getPaddingBottom());

        View bottomBar = photoDetailFragment.bottomBar;
        if (bottomBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        int barPaddingStart = bottomBar.getPaddingStart();
        int newBarPaddingStart = insets.getSystemWindowInsetLeft() + barPaddingStart;
        View bottomBarForTop = photoDetailFragment.bottomBar;
        if (bottomBarForTop == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        // The bottom bar's top padding is kept as is; only start, end and bottom take insets.
        int barPaddingTop = bottomBarForTop.getPaddingTop();
        View bottomBarForEnd = photoDetailFragment.bottomBar;
        if (bottomBarForEnd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        int barPaddingEnd = bottomBarForEnd.getPaddingEnd();
        int newBarPaddingEnd = insets.getSystemWindowInsetRight() + barPaddingEnd;
        View bottomBarForBottom = photoDetailFragment.bottomBar;
        if (bottomBarForBottom == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        int barPaddingBottom = bottomBarForBottom.getPaddingBottom();
        bottomBar.setPadding(newBarPaddingStart, barPaddingTop, newBarPaddingEnd,
                insets.getSystemWindowInsetBottom() + barPaddingBottom);

        // Clearing the listener makes the padding apply once; a second call would add the insets
        // again on top of the already padded values.
        view.setOnApplyWindowInsetsListener(null);
        // Returning consumed insets stops them from being passed on to the view's children.
        return insets.consumeSystemWindowInsets();
    }
}
