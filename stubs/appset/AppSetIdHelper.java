// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// app set ID store; validate records the ID's last use.
package appset;

import android.content.Context;

public final class AppSetIdHelper {
    public final Context context;

    public AppSetIdHelper(Context context) {
        this.context = context;
    }

    public static void validate(Context context) throws AppSetException {
        if (!context.getSharedPreferences("app_set_id_storage", 0).edit()
                .putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
            throw new AppSetException("Failed to store the app set ID last used time.");
        }
    }
}
