package app.detail;

import android.animation.Animator;
import android.view.View;

public final class BottomBarHider extends AnimatorEndListener {
    public final PhotoDetailFragment owner;
    public BottomBarHider(PhotoDetailFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        View bottomBar = this.owner.bottomBar;
        // GONE is applied only after the hide animation has finished.
        bottomBar.setVisibility(View.GONE);
    }
}
