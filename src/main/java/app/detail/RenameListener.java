package app.detail;

import ads.dialog.RenameCollectionDialog;

/** The rename dialog's callback, under the name its constructor takes. */
public interface RenameListener extends RenameCollectionDialog.CollectionRenameCallback {
}
