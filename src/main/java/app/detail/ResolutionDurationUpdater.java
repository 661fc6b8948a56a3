/*
 * Runnable that fills a MediaDetailDialog's resolution and duration text views from strings it was
 * given; each view is updated only when its input is present.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

import util.DateFormats;

public final class ResolutionDurationUpdater implements Runnable {
    public final String title;
    public final String subtitle;
    public final MediaDetailDialog owner;
    public final String durationText;

    public ResolutionDurationUpdater(String title, String subtitle, MediaDetailDialog owner, String durationText) {
        this.title = title;
        this.subtitle = subtitle;
        this.owner = owner;
        this.durationText = durationText;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        // Resolution needs both parts; with either one null the view keeps its current text.
        // Values 1920 and 1080 show as "1920 x 1080".
        if (this.title != null && this.subtitle != null) {
            StringBuilder builder = new StringBuilder()
                    .append(this.title).append(" x ").append(this.subtitle);
            TextView resolutionView = this.owner.resolutionView;
            if (resolutionView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resolution");
                throw null;
            }

            resolutionView.setText(builder.toString());
        }
        if (this.durationText != null) {
            TextView durationView = this.owner.durationView;
            if (durationView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("duration");
                throw null;
            }

            // durationText must hold a plain long number, which is passed to
            // DateFormats.formatDuration; anything else makes parseLong throw
            // NumberFormatException.
            long duration = Long.parseLong(this.durationText);
            durationView.setText(DateFormats.formatDuration(duration));
        }

    }
}
