/*
 * Single click listener shared by two owners and chosen by kind: 0 treats owner as a
 * LocationChooseActivity and presses back, and any other value treats it as an ExifEditDialog and
 * dismisses its dialog.
 */
package app.exif;

import android.view.View;

import com.fenletix.photos.common.ui.exif.LocationChooseActivity;

import ads.dialog.ExifEditDialog;

import kotlin.jvm.internal.Intrinsics;

public final class LocationClickListener implements View.OnClickListener {
    /**
     * kind must agree with owner's real type, or the cast in onClick throws ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LocationChooseActivity chooser = (LocationChooseActivity) owner;
                Intrinsics.checkNotNullParameter(chooser, "this$0");
                chooser.onBackPressed();
                return;
            default:
                Intrinsics.checkNotNullParameter((ExifEditDialog) owner, "this$0");
                ((ExifEditDialog) owner).dialog.dismiss();
                return;
        }
    }

    public LocationClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
