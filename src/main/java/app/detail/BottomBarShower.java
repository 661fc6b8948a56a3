/*
 * Animator end listener that makes the owning detail fragment's bottom bar visible; the owner's
 * bottomBar field is read when the callback runs, not at construction.
 */
package app.detail;

import android.animation.Animator;
import android.view.View;

public final class BottomBarShower extends AnimatorEndListener {
    public final PhotoDetailFragment owner;

    public BottomBarShower(PhotoDetailFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        View bottomBar = this.owner.bottomBar;
        // The bar appears only when the animation ends.
        bottomBar.setVisibility(View.VISIBLE);
    }
}
