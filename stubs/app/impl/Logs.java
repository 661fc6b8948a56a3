// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// SDK log.
package app.impl;

import android.util.Log;

public final class Logs {
    public static void error(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
