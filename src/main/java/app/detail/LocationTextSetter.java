/*
 * Runnable that writes the text of a StringBuilder into a MediaDetailDialog's location view when
 * run.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

public final class LocationTextSetter implements Runnable {
    public final MediaDetailDialog owner;

    public final StringBuilder builder;

    public LocationTextSetter(MediaDetailDialog mediaDetailDialog, StringBuilder stringBuilder) {
        owner = mediaDetailDialog;
        builder = stringBuilder;
    }

    @Override
    public final void run() {
        MediaDetailDialog dialog = this.owner;
        StringBuilder builder = this.builder;
        TextView tv = dialog.locationView;
        if (tv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("location");
            throw null;
        } else {
            // toString() is read at run time, so text appended to the builder after construction
            // but before running is shown.
            tv.setText(builder.toString());
        }
    }
}
