/*
 * Runnable that finishes the activity when run; it is posted 500 ms after a confirmed delete to
 * close the screen.
 */
package app.ui.actionview;

import android.app.Activity;

import com.fenletix.photos.common.ui.other.ActionViewActivity;

public final class DelayedFinisher implements Runnable {
    public final ActionViewActivity activity;

    public DelayedFinisher(ActionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        activity.finish();
    }
}
