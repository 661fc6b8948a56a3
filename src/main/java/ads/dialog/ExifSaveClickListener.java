/*
 * Handles the dialog's save button by turning the inputs for the current tag into one of three
 * callback outcomes: save, clear or invalid exposure. For ExposureTime it divides the two fraction
 * fields; for other tags it saves the trimmed single value.
 */
package ads.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import kotlin.text.StringsKt;

public final class ExifSaveClickListener implements View.OnClickListener {

	private final ExifEditDialog owner;
	private final DialogInterface dialog;

	public ExifSaveClickListener(ExifEditDialog owner, DialogInterface dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	/**
	 * Saves, clears or rejects the entered value, then dismisses the dialog.
	 */
	@Override
	public final void onClick(View it) {
		ExifEditDialog owner = this.owner;
		DialogInterface dialogInterface = this.dialog;
		String current = owner.tag;
		// With no tag set, nothing is reported, but the dialog is still dismissed below.
		if (current != null) {
			if (current.equals("ExposureTime")) {
				if (!TextUtils.isEmpty(StringsKt.trim(String.valueOf(owner.numeratorEdit.getText())).toString())
						&& !TextUtils.isEmpty(StringsKt.trim(String.valueOf(owner.denominatorEdit.getText())).toString())) {
					// Numerator is parsed as int, denominator as float: "1" over "250" saves
					// "0.004"; a denominator of "0" gives no number and reports invalid input.
					float exposure = Integer.parseInt(String.valueOf(owner.numeratorEdit.getText()))
							/ Float.parseFloat(String.valueOf(owner.denominatorEdit.getText()));
					ExifEditDialog.ExifEditCallback callback = owner.callback;
					String value = String.valueOf(exposure);
					if (Float.isInfinite(exposure) || Float.isNaN(exposure)) {
						callback.onInvalidExposure();
					} else {
						callback.onSave(current, value);
					}
				} else if (!TextUtils.isEmpty(StringsKt.trim(String.valueOf(owner.numeratorEdit.getText())).toString())
						|| !TextUtils.isEmpty(StringsKt.trim(String.valueOf(owner.denominatorEdit.getText())).toString())) {
					// Only one half of the fraction was entered
					owner.callback.onInvalidExposure();
				} else {
					// When both halves are empty, the exposure value is removed.
					owner.callback.onClear(current);
				}
			} else if (!TextUtils.isEmpty(owner.editText.getText())) {
				ExifEditDialog.ExifEditCallback callback = owner.callback;
				String value = StringsKt.trim(String.valueOf(owner.editText.getText())).toString();
				callback.onSave(current, value);
			} else {
				// An empty single field clears the tag rather than saving an empty string.
				owner.callback.onClear(current);
			}
		}

		// Dismissal is explicit because this handler replaces the button's default closing
		// behaviour; it runs after every outcome, including an invalid exposure.
		if (dialogInterface != null) {
			dialogInterface.dismiss();
		}

	}
}
