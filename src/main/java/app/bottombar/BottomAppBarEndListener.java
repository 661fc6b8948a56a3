/*
 * Listens to an animator for a bottom app bar and, when that animation ends, sets the bar's
 * modeAnimator field to null through BottomAppBarMembers.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Animator listener that drops the bar's modeAnimator reference once the animation finishes.
 */
public final class BottomAppBarEndListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarEndListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // getClass is called only for its side effect: it throws NullPointerException if the bar
        // is null, and its result is discarded.
        bottomAppBar.getClass();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bottomAppBar.getClass();
        BottomAppBarMembers.set(bottomAppBar, "modeAnimator", null);
    }
}
