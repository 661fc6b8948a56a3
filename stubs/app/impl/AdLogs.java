// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// log of failed loads.
package app.impl;

import android.util.Log;

public final class AdLogs {
    public static void logFailure(int code, String where, Throwable throwable) {
        Log.w("Ads", where + " failed with code " + code, throwable);
    }
}
