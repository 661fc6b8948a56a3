/*
 * Finishes the EXIF edit dialog's setup each time it is shown. It attaches save, cancel and clear
 * handlers to the buttons, which AlertDialog only creates on show, then focuses the input that
 * matches the current tag.
 */
package ads.dialog;

import app.exif.LocationClickListener;

import android.content.DialogInterface;
import android.view.View;

public final class ExifShowListener implements DialogInterface.OnShowListener {

	private final ExifEditDialog owner;

	public ExifShowListener(ExifEditDialog owner) {
		this.owner = owner;
	}

	/**
	 * Wires the positive (-1), negative (-2) and neutral (-3) buttons and focuses the matching input.
	 */
	@Override
	public final void onShow(DialogInterface dialog) {
		ExifEditDialog owner = this.owner;
		View saveButton = owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (saveButton != null) {
			saveButton.setOnClickListener(new ExifSaveClickListener(owner, dialog));
		}

		View cancelButton = owner.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new LocationClickListener(1, owner));
		}

		View clearButton = owner.dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		if (clearButton != null) {
			clearButton.setOnClickListener(new ExifClearClickListener(owner));
		}

		// For ExposureTime the denominator gets focus; a null tag leaves focus unchanged.
		String current = owner.tag;
		if (current != null) {
			(current.equals("ExposureTime") ? owner.denominatorEdit : owner.editText).requestFocus();
		}

	}
}
