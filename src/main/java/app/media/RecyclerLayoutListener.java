/*
 * A one-shot global layout listener. It waits until the fragment's RecyclerView has been laid out,
 * then unregisters itself and starts the activity's postponed enter transition.
 */
package app.media;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MediaFragment owner;

    @Override
    public final void onGlobalLayout() {
        View view = owner.recyclerView;
        if (view != null) {
            // The listener removes itself first, so later layout passes do not start the
            // transition again.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            FragmentActivity activity = owner.getActivity();
            if (activity != null) {
                // Resume the postponed enter transition once the list has been laid out.
                ActivityCompat.startPostponedEnterTransition(activity);
                return;
            }
            return;
        }
        // Reached when recyclerView is not yet assigned; the listener then stays registered and an
        // uninitialized-property exception is thrown.
        Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        throw null;
    }

    public RecyclerLayoutListener(MediaFragment owner) {
        this.owner = owner;
    }
}
