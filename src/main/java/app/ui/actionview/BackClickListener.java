/*
 * Click listener for the toolbar navigation icon. It sends the tap through the activity's back
 * handling, so it acts like the system back button.
 */
package app.ui.actionview;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.fenletix.photos.common.ui.other.ActionViewActivity;

public final class BackClickListener implements View.OnClickListener {
    public final ActionViewActivity activity;

    public BackClickListener(ActionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = this.activity;
        activity.onBackPressed();
    }
}
