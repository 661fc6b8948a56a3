/*
 * Replaces the fragment's toolbar navigation icon with the back_to_cancel animated vector
 * drawable. It does nothing when the fragment is not attached to an activity.
 */
package app.media;

import android.graphics.drawable.AnimatedVectorDrawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fenletix.photos.R;

public final class BackToCancelIconRunnable implements Runnable {

    public final MediaFragment owner;

    @Override
    public final void run() {
        FragmentActivity activity = owner.getActivity();
        // getActivity() is null once the fragment is detached, and the icon is then left
        // unchanged.
        if (activity != null) {
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(activity, R.drawable.back_to_cancel_avd);
            if (drawable != null) {
                // mutate() gives this drawable its own state, so animating it does not change
                // other drawables loaded from the same resource.
                drawable.mutate();
            }
            owner.getToolbar().setNavigationIcon(drawable);
        }
    }

    public BackToCancelIconRunnable(MediaFragment owner) {
        this.owner = owner;
    }
}
