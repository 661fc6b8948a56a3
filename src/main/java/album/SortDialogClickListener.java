/*
 * Applies a column-count choice from a dialog list to AlbumFragment and closes the dialog.
 */
package album;

import android.content.DialogInterface;

public final class SortDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Receives the new count through setColumnCount.
     */
    public final AlbumFragment fragment;

    public SortDialogClickListener(AlbumFragment albumFragment) {
        this.fragment = albumFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlbumFragment albumFragment = this.fragment;
        // Item 0 -> 2 columns, item 2 -> 4 columns, anything else -> 3 columns
        albumFragment.setColumnCount(which != 0 ? which != 1 && which == 2 ? 4 : 3 : 2);
        // A null dialogInterface throws NullPointerException here, after the column count has
        // already been set.
        dialogInterface.dismiss();
    }
}
