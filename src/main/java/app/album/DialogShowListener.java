/*
 * Attaches a ConfirmClickListener to the dialog's OK button once the dialog is shown. It hands
 * that listener the same dialog, edit text, activity and fragment it received. This step has to
 * wait for onShow because the dialog's buttons are only available after it is shown.
 */
package app.album;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
	public final AlertDialog dialog;
	public final AppCompatEditText editText;
	public final FragmentActivity activity;
	public final AlbumSelectFragment fragment;

	/**
	 * A listener set directly on the button replaces the dialog's own handler, which would close
	 * the dialog on every click.
	 */
	public void onShow(DialogInterface dialogInterface) {
		// Replace the positive button's handler so the dialog stays open on empty input
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ConfirmClickListener(dialog, editText, activity, fragment));
	}

	public DialogShowListener(final AlertDialog dialog, final AppCompatEditText editText, final FragmentActivity activity, final AlbumSelectFragment fragment) {
		this.dialog = dialog;
		this.editText = editText;
		this.activity = activity;
		this.fragment = fragment;
	}
}
