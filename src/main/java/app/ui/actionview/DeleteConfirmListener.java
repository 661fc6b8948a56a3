/*
 * Positive-button handler for the pre-API-30 delete dialog. It deletes the current item through
 * the activity's view model, shows a success toast, and closes the screen 500 ms later by posting
 * a finisher on the toolbar.
 */
package app.ui.actionview;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import kotlin.collections.CollectionsKt;

import com.fenletix.photos.R;
import com.fenletix.photos.common.ui.other.ActionViewActivity;

import app.items.MediaItem;
import gallery.viewmodel.CommonViewModel;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ActionViewActivity activity;

    public DeleteConfirmListener(ActionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActionViewActivity activity = this.activity;
        MediaItem detailItem = activity.detailItem;
        // With no item set nothing is deleted, but the dialog is still dismissed.
        if (detailItem != null) {
            activity.getViewModel().deleteItems(CollectionsKt.listOf(detailItem));
            Toast.makeText(activity, R.string.delete_success, Toast.LENGTH_SHORT).show();
            View toolbar = activity.toolbar;
            toolbar.postDelayed(new DelayedFinisher(activity), 500L);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
