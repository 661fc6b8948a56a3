/*
 * Turns a click on a detail-screen view into a back press on the hosting activity of the
 * PhotoDetailFragment it was built with.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackClickListener implements View.OnClickListener {
    public final PhotoDetailFragment owner;

    public BackClickListener(PhotoDetailFragment photoDetailFragment) {
        owner = photoDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        PhotoDetailFragment photoDetailFragment = owner;
        Intrinsics.checkNotNullParameter(photoDetailFragment, "this$0");
        // The activity is looked up at click time, so a fragment no longer attached finds none.
        ComponentActivity activity = photoDetailFragment.getActivity();
        // With no activity, the click is ignored.
        if (activity != null) {
            activity.onBackPressed();
        }

    }
}
