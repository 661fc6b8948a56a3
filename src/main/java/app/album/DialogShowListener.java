package app.album;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.u_2;

/**
 * Holds everything the confirm handler needs, so that handler acts on this dialog and its own text
 * field.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
	public final androidx.appcompat.app.b_2 dialog;
	public final AppCompatEditText editText;
	public final u_2 activity;
	public final AlbumSelectFragment fragment;

	public void onShow(DialogInterface dialogInterface) {
		// Replace the positive button's handler so the dialog stays open on empty input
		dialog.g(-1).setOnClickListener(new ConfirmClickListener(dialog, editText, activity, fragment));
	}

	public DialogShowListener(final androidx.appcompat.app.b_2 dialog, final AppCompatEditText editText, final u_2 activity, final AlbumSelectFragment fragment) {
		this.dialog = dialog;
		this.editText = editText;
		this.activity = activity;
		this.fragment = fragment;
	}
}
