/*
 * Handles the OK button of the new-album dialog. An empty name shows a toast and leaves the dialog
 * open. Any other name is reported with the fragment's request code, and then both the dialog and
 * the bottom sheet close.
 */
package app.album;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.fenletix.photos.R;

public final class ConfirmClickListener implements View.OnClickListener {
	public final AppCompatEditText editText;
	public final FragmentActivity activity;
	public final AlbumSelectFragment fragment;
	public final AlertDialog dialog;

	public void onClick(View view) {
		final String name = String.valueOf(editText.getText());
		// isEmpty checks only for zero length, so a name of a single space is accepted.
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(activity, R.string.input_new_album_name, Toast.LENGTH_SHORT).show();
		} else {
			final Integer requestCode = fragment.requestCode;
			if (requestCode != null) {
				final int code = requestCode.intValue();
				final AlbumSelectFragment.AlbumSelectListener listener = fragment.listener;
				if (listener != null) {
					listener.onAlbumCreated(name, code);
				}
			}

			// Both the dialog and the sheet close even when no request code or listener was
			// present, so the name is then dropped silently.
			dialog.dismiss();
			fragment.dismiss();
		}
	}

	public ConfirmClickListener(final AlertDialog dialog, final AppCompatEditText editText, final FragmentActivity activity, final AlbumSelectFragment fragment) {
		this.editText = editText;
		this.activity = activity;
		this.fragment = fragment;
		this.dialog = dialog;
	}
}
