/*
 * Sends a dialog button click to one of two handlers chosen by variant. Variant 0 passes the
 * selected media list to AlbumFragment's common view model, dismisses the dialog and leaves
 * selection mode. Any other variant disables an ExifEditorFragment back callback and forwards a
 * back press to the fragment's activity. receiver and argument are untyped and cast per variant,
 * so a pair that does not match its variant throws ClassCastException.
 */
package album;

import app.exif.ExifEditorFragment;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which of the shared click handlers runs
    public final int variant;
    /**
     * Cast to AlbumFragment for variant 0, and to ExifEditorFragment.BackCallback otherwise.
     */
    public final Object receiver;
    /**
     * The selected media List for variant 0, and the ExifEditorFragment otherwise.
     */
    public final Object argument;

    public DialogClickListener(int variant, Object receiver, Object argument) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (this.variant) {
            case 0:
                AlbumFragment albumFragment = (AlbumFragment) receiver;
                List list = (List) argument;
                // A null receiver or argument throws here, before any work is done.
                Intrinsics.checkNotNullParameter(albumFragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "$selectedMedias");
                albumFragment.getCommonViewModel().processMedias(list);
                // A null dialogInterface is allowed; the dismiss is then skipped.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                // Runs after processMedias, so the selection is cleared only once the media have
                // been handed off.
                albumFragment.exitSelectionMode();
                return;
            default:
                ExifEditorFragment.BackCallback backCallback = (ExifEditorFragment.BackCallback) receiver;
                ExifEditorFragment exifEditorFragment = (ExifEditorFragment) argument;
                Intrinsics.checkNotNullParameter(backCallback, "this$0");
                Intrinsics.checkNotNullParameter(exifEditorFragment, "this$1");
                // The flag is cleared before the back press is dispatched. If getActivity() is null, only
                // the flag changes.
                backCallback.setEnabled(false);
                ComponentActivity activity = exifEditorFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
        }
    }
}
