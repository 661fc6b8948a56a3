package app.detail;

import android.animation.Animator;
import android.view.View;

public final class ToolbarHider extends AnimatorEndListener {
    public final PhotoDetailFragment owner;
    public ToolbarHider(PhotoDetailFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        View toolbar = this.owner.toolbar;
        // GONE is set only once the hide animation has finished.
        toolbar.setVisibility(View.GONE);
    }
}
