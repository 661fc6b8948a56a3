// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// SDK's client log.
package app.impl;

import android.util.Log;

public final class SdkLog {
    public static void error(String message) {
        Log.e("Ads", message);
    }

    public static void warn(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
