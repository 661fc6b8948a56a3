/*
 * Resets all three inputs of the EXIF edit dialog whenever it is dismissed, so text typed for one
 * tag never appears when the dialog is shown again for another.
 */
package ads.dialog;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;

public final class ExifDismissListener implements DialogInterface.OnDismissListener {

	private final ExifEditDialog owner;

	public ExifDismissListener(ExifEditDialog owner) {
		this.owner = owner;
	}

	/**
	 * Clears every input of the dialog once it is dismissed.
	 */
	@Override
	public final void onDismiss(DialogInterface dialog) {
		ExifEditDialog owner = this.owner;
		AppCompatEditText editText = owner.editText;
		String empty = "";
		editText.setText(empty);
		owner.numeratorEdit.setText(empty);
		owner.denominatorEdit.setText(empty);
	}
}
