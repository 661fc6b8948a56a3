/*
 * Returns the context's grant status for ACCESS_MEDIA_LOCATION as a PackageManager permission
 * code.
 */
package app.util;

import android.content.Context;

public final class MediaPermissionKt {

    public static int checkMediaLocationPermission(Context context) {
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }
}
