package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Applies the target menu state after an animation, unless the animation was cancelled.
 */
public final class BottomAppBarMenuListener extends AnimatorListenerAdapter {

    final public int targetMode;
    final public boolean targetAttached;
    final public ActionMenuView actionMenuView;
    final public BottomAppBar bottomAppBar;

    /**
     * Set on cancel; Android calls onAnimationEnd after onAnimationCancel, so end must check it.
     */
    public boolean dismissed;

    public BottomAppBarMenuListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int targetMode, boolean targetAttached) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = actionMenuView;
        this.targetMode = targetMode;
        this.targetAttached = targetAttached;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        dismissed = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation must not apply its final state, since a newer animation has taken
        // over.
        if (!dismissed) {
            int pendingMenuResId = (int) BottomAppBarMembers.get(bottomAppBar, "pendingMenuResId");
            // True only when a pending menu swap happens in this callback.
            boolean replaced = pendingMenuResId != 0;

            // A pending menu replaces the current one before the final translation is applied
            if (pendingMenuResId != 0) {
                // replaceMenu resets the pending id to 0 and clears the menu before inflating, so
                // the pending menu is applied only once.
                bottomAppBar.replaceMenu(pendingMenuResId);
            }

            BottomAppBarMembers.call(bottomAppBar, "translateActionMenuView", new Class<?>[]{ActionMenuView.class, int.class, boolean.class, boolean.class}, actionMenuView, this.targetMode, targetAttached, replaced);
        }
    }
}
