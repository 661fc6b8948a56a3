/*
 * Handles the EXIF editor's toolbar menu. Save on API 30 and later asks MediaStore for write
 * consent on coverUri and launches that request for a result, while older versions call saveExif
 * directly. Remove-all opens a confirmation dialog whose OK button runs ConfirmClearListener.
 * Every click is reported as handled.
 */
package app.exif;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.fenletix.photos.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;

import app.dialog.MaterialAlertDialogBuilder;

public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    public final ExifEditorFragment fragment;

    public MenuItemClickListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ExifEditorFragment editor = this.fragment;
        Intrinsics.checkNotNullParameter(editor, "this$0");
        MaterialAlertDialogBuilder dialogBuilder;
        // A null item gives a null id, which matches neither branch, so nothing happens but true
        // is still returned.
        Integer num = menuItem != null ? menuItem.getItemId() : null;
        if (num != null && num.intValue() == R.id.menu_save) {
            // MediaStore.createWriteRequest only exists from API 30, so older versions skip the
            // consent step and save straight away.
            if (Build.VERSION.SDK_INT >= 30) {
                ContentResolver contentResolver = editor.requireActivity().getContentResolver();
                Uri uri = editor.coverUri;
                // A null coverUri leads to the Kotlin helper throwing
                // UninitializedPropertyAccessException rather than a silent skip.
                if (uri != null) {
                    PendingIntent iSender = MediaStore.createWriteRequest(contentResolver, Collections.singletonList(uri));
                    Intrinsics.checkNotNullExpressionValue(iSender, "createWriteRequest(\n    …                        )");
                    // The consent sender is passed to startIntentSenderForResult with request code 10087.
                    try {
                        editor.startIntentSenderForResult(iSender.getIntentSender(), 10087, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        // On failure the stack trace is printed and nothing else happens; saveExif
                        // is not called on this path.
                        e.printStackTrace();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mCoverUri");
                    throw null;
                }
            } else {
                editor.saveExif();
            }
        } else if (num != null && num.intValue() == R.id.menu_remove_all) {
            FragmentActivity it = editor.getActivity();
            // The confirmation dialog is shown only while getActivity() returns non-null.
            if (it != null) {
                dialogBuilder = new MaterialAlertDialogBuilder(it, R.style.MaterialAlertDialog);
                dialogBuilder.setOkButton(new ConfirmClearListener(editor));
                dialogBuilder.setCancelButton();
                dialogBuilder.setMessageText(R.string.remove_all_exif_tips);
                dialogBuilder.create().show();
            }
        }
        // True is returned for unmatched ids too, so the toolbar treats every click as consumed.
        return true;
    }
}
