/*
 * Handles the toolbar navigation button. In selection mode it leaves selection mode; otherwise it
 * forwards a back press to the host activity, if the fragment is attached.
 */
package app.media;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class NavigationClickListener implements View.OnClickListener {

    public final MediaFragment owner;

    @Override
    public final void onClick(View view) {
        if (owner.getMediaAdapter().selectionMode) {
            owner.exitSelectionMode();
        } else {
            ComponentActivity activity = owner.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    public NavigationClickListener(MediaFragment owner) {
        this.owner = owner;
    }
}
