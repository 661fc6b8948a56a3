/*
 * Builds a reusable dialog for editing one EXIF tag at a time. showFor records the tag, picks
 * either the single-value field or the exposure numerator/denominator pair, and shows the dialog,
 * while fillValue preloads text. A shared text watcher recomputes the tip line through updateTips
 * after every edit. Button wiring is deferred to ExifShowListener because the buttons exist only
 * once the dialog is shown, and the save, clear and dismiss listeners all work through this
 * object's public fields and callback.
 */
package ads.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenletix.photos.R;

import app.dialog.MaterialAlertDialogBuilder;

public final class ExifEditDialog {

    public final AlertDialog dialog;
    public final ExifEditDialog.ExifEditCallback callback;
    public final View view;
    public final AppCompatEditText editText;
    public final AppCompatTextView tipsText;
    /**
     * Current EXIF tag name; it is null until showFor is first called, and while it is null
     * updateTips does nothing.
     */
    public String tag;
    public final LinearLayoutCompat exposureLayout;
    public final AppCompatEditText numeratorEdit, denominatorEdit;
    /**
     * Reused for each tip so that no new builder is made per keystroke; it is emptied with
     * setLength(0) before each build.
     */
    public final StringBuilder tipBuilder;

    public ExifEditDialog(Context context, ExifEditCallback onExifChangeCallback) {
        this.callback = onExifChangeCallback;
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_exif, null);
        this.editText = this.view.findViewById(R.id.dialog_edit);
        this.tipsText = this.view.findViewById(R.id.tv_tips);
        this.exposureLayout = this.view.findViewById(R.id.exposure_layout);
        this.numeratorEdit = this.view.findViewById(R.id.exposure_edt_num);
        this.denominatorEdit = this.view.findViewById(R.id.exposure_edt_den);
        this.tipBuilder = new StringBuilder();
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ExifEditDialog.this.updateTips();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog);
        builder.setView(this.view);
        builder.setOkButton(null);
        builder.setNeutralButton(R.string.remove, null);
        builder.setCancelButton();
        ExifDismissListener dismissListener = new ExifDismissListener(this);
        builder.setOnDismissListener(dismissListener);
        // Back presses and outside touches do not close the dialog, so it ends only through its
        // buttons.
        builder.setCancelable(false);
        this.dialog = builder.create();
        // The show listener replaces the button handlers, so the positive button no longer closes
        // the dialog by itself.
        this.dialog.setOnShowListener(new ExifShowListener(this));
        this.editText.addTextChangedListener(textWatcher);
        this.denominatorEdit.addTextChangedListener(textWatcher);
        this.numeratorEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Formats the tip from the single-value field: FocalLength with 35 gives "35 mm" and FNumber
     * with 2.8 gives "f/2.8". Any other tag, ExposureTime included, hides the tip.
     */
    public final void updateTips() {
        String current = this.tag;
        if (current != null) {
            if (current.equals("FocalLength")) {
                this.tipsText.setVisibility(View.VISIBLE);
                this.tipBuilder.setLength(0);
                this.tipBuilder.append(this.editText.getText());
                this.tipBuilder.append(" mm");
            } else {
                if (!current.equals("FNumber")) {
                    this.tipsText.setVisibility(View.GONE);
                    return;
                }

                this.tipsText.setVisibility(View.VISIBLE);
                this.tipBuilder.setLength(0);
                this.tipBuilder.append("f/");
                this.tipBuilder.append(this.editText.getText());
            }

            this.tipsText.setText(this.tipBuilder.toString());
        }

    }

    public final void fillValue(String value) {
        this.editText.setText(value);
        // Puts the cursor after the preloaded text; value must not be null, since its length is
        // read.
        this.editText.setSelection(value.length());
    }

    public final void showFor(String tag) {
        // Set before showing so that the show listener's focus choice and the updateTips call
        // below both see the new tag.
        this.tag = tag;
        if ("ExposureTime".equals(tag)) {
            this.exposureLayout.setVisibility(View.VISIBLE);
            this.editText.setVisibility(View.GONE);
        } else {
            this.exposureLayout.setVisibility(View.GONE);
            this.editText.setVisibility(View.VISIBLE);
        }

        this.dialog.show();
        this.updateTips();
    }

    public interface ExifEditCallback {
        void onClear(String exifTag);

        void onSave(String exifTag, String value);

        void onInvalidExposure();
    }
}
