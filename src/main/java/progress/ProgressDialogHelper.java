/*
 * Builds the copy/move progress dialog from one inflated layout and keeps the dialog, bar and
 * title as fields, so callers update those views directly while the dialog is shown.
 */
package progress;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.fenletix.photos.R;

/**
 * The copy/move progress dialog: a title over a 0..100 bar. Also named app.impl.ProgressDialogHolder
 * and app.media.CopyProgressBinding.
 */
public final class ProgressDialogHelper {
    public final AlertDialog dialog;
    public final ProgressBar progressBar;
    public final AppCompatTextView titleView;

    public ProgressDialogHelper(FragmentActivity activity) {
        // Inflated with a null parent, so the layout's root layout params are not applied; setView
        // below hosts the view instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
        titleView = view.findViewById(R.id.progress_title);
        progressBar = view.findViewById(R.id.progress_bar);
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so
        // only the caller's dismiss ends it.
        dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
    }
}
