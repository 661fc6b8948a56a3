// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// SDK's client log (d = error, h = warning with a cause).
package app.impl;

import android.util.Log;

public final class n90 {
    public static void d(String message) {
        Log.e("Ads", message);
    }

    public static void h(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
