package app.detail;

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
        int flag = PhotoDetailFragment.DEFAULT_FLAG;
        d8.i_2.e(photoDetailFragment, "this$0");
        ComponentActivity activity = photoDetailFragment.P();
        // If P() returns null, the click is ignored.
        if (activity != null) {
            activity.onBackPressed();
        }

    }
}
