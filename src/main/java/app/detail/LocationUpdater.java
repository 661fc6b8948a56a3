/*
 * Runnable that shows a coordinate pair in a MediaDetailDialog's location view, formatted as
 * latitude, comma, space, longitude.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

public final class LocationUpdater implements Runnable {
    public final double latitude;
    public final double longitude;
    public final MediaDetailDialog owner;

    public LocationUpdater(double latitude, double longitude, MediaDetailDialog owner) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.owner = owner;
    }

    @Override
    public final void run() {
        double latitude = this.latitude;
        double longitude = this.longitude;
        MediaDetailDialog owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Doubles are appended in Java's default double-to-string form, so 48.5 and 2.25 give
        // "48.5, 2.25", and whole values keep a trailing .0, as in 10.0.
        StringBuilder builder = new StringBuilder()
                .append(latitude).append(", ").append(longitude);
        TextView locationView = owner.locationView;
        if (locationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("location");
            throw null;
        }
        locationView.setText(builder.toString());
    }
}
