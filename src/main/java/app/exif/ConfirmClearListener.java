package app.exif;

import android.content.DialogInterface;

import androidx.exifinterface.media.ExifInterface;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConfirmClearListener implements DialogInterface.OnClickListener {

    public final ExifEditorFragment fragment;

    public ConfirmClearListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ExifEditorFragment this$0 = this.fragment;
        List<String> list = ExifEditorFragment.EXIF_TAGS;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ExifInterface exifInterface = this$0.exifInterface;
        // With no EXIF data loaded, confirming does nothing.
        if (exifInterface != null) {
            for (String str : ExifEditorFragment.EXIF_TAGS) {
                // Passes null for every tag in EXIF_TAGS, then reloads so the fields show the
                // result.
                exifInterface.setAttribute(str, null);
            }
            this$0.loadExif();
        }
    }
}
