/*
 * Dialog click handler that deletes the detail screen's current item through the common view
 * model, closes that item, and then dismisses the dialog.
 */
package app.detail;

import android.content.DialogInterface;

import java.util.Collections;

import app.items.MediaItem;

public final class ConfirmListener implements DialogInterface.OnClickListener {

    public final PhotoDetailFragment owner;

    public ConfirmListener(PhotoDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        final PhotoDetailFragment owner = this.owner;
        MediaItem currentItem = owner.currentMediaItem();
        // With no current item nothing is deleted or closed, but the dialog is still dismissed.
        if (currentItem != null) {
            // The item is captured before deletion, so closeCurrentItem runs after the view model
            // has been asked to delete it.
            owner.getCommonViewModel().deleteItems(Collections.singletonList(currentItem));
            owner.closeCurrentItem();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
