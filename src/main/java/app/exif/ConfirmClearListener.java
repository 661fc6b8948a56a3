/*
 * Dialog confirm handler that sets each tag in ExifEditorFragment.EXIF_TAGS to null on the
 * fragment's ExifInterface and then reloads the editor through loadExif.
 */
package app.exif;

import android.content.DialogInterface;

import androidx.exifinterface.media.ExifInterface;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClearListener implements DialogInterface.OnClickListener {

    public final ExifEditorFragment fragment;

    public ConfirmClearListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ExifEditorFragment editor = this.fragment;
        Intrinsics.checkNotNullParameter(editor, "this$0");
        ExifInterface exifInterface = editor.exifInterface;
        // With no ExifInterface loaded the click does nothing, and loadExif is not called either.
        if (exifInterface != null) {
            for (String exifTag : ExifEditorFragment.EXIF_TAGS) {
                // Only the in-memory ExifInterface changes here; nothing in this method saves it
                // to the file.
                exifInterface.setAttribute(exifTag, null);
            }
            editor.loadExif();
        }
    }
}
