/*
 * Clears the EXIF edit dialog's single-value field and both exposure fraction fields on click. The
 * dialog stays open, so a later save sees empty input.
 */
package ads.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public final class ExifClearClickListener implements View.OnClickListener {

	private final ExifEditDialog owner;

	public ExifClearClickListener(ExifEditDialog owner) {
		this.owner = owner;
	}

	/**
	 * Empties every input of the dialog.
	 */
	@Override
	public final void onClick(View it) {
		ExifEditDialog owner = this.owner;
		AppCompatEditText editText = owner.editText;
		String empty = "";
		editText.setText(empty);
		owner.numeratorEdit.setText(empty);
		owner.denominatorEdit.setText(empty);
	}
}
