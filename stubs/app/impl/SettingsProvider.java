// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// app settings with their context.
package app.impl;

import android.content.Context;

public final class SettingsProvider {
    public final Context context;
    public final AppSettings settings;

    public SettingsProvider(Context context, AppSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
