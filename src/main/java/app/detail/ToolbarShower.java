/*
 * Animator end listener that sets the detail fragment's toolbar visible; the toolbar is read from
 * the owner when the animation ends.
 */
package app.detail;

import android.animation.Animator;
import android.view.View;

public final class ToolbarShower extends AnimatorEndListener {
    public final PhotoDetailFragment owner;
    public ToolbarShower(PhotoDetailFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        View toolbar = this.owner.toolbar;
        // VISIBLE is set once the show animation has ended.
        toolbar.setVisibility(View.VISIBLE);
    }
}
