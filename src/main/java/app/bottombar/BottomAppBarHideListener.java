/*
 * Listens to an animator for a bottom app bar and, when that animation ends, sets the bar's
 * menuAnimator field to null through BottomAppBarMembers.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Animator listener that drops the bar's menuAnimator reference once the animation finishes.
 */
public final class BottomAppBarHideListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarHideListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomAppBar.getClass();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bottomAppBar.getClass();
        // This also runs after a cancel, because an Animator calls onAnimationEnd after
        // onAnimationCancel.
        BottomAppBarMembers.set(bottomAppBar, "menuAnimator", null);
    }
}
