/*
 * Runnable that finishes the given activity when run, so a finish call can be posted to a handler
 * or view for later.
 */
package app.ui.actionview;

import android.app.Activity;

import com.fenletix.photos.common.ui.other.ActionViewActivity;

public final class ActivityFinisher implements Runnable {
    public final ActionViewActivity activity;

    public ActivityFinisher(ActionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        activity.finish();
    }
}
