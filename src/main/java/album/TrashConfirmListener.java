/*
 * Handles the OK button of the trash confirmation dialog that AlbumMenuListener shows below API
 * level R: the selected items go to the view model's trash call, the dialog is dismissed, and
 * selection mode ends.
 */
package album;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.media.MediaFragment;

public final class TrashConfirmListener implements DialogInterface.OnClickListener {

    @NonNull
    public final AlbumDetailFragment fragment;

    public TrashConfirmListener(@NonNull AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MediaFragment grid = fragment;
        grid.getOperationViewModel().moveToTrash(grid.getSelectedItems());
        if (dialog != null) {
            dialog.dismiss();
        }
        grid.exitSelectionMode();
    }
}
