// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// SDK client log.
package common;

import android.util.Log;

public final class ClientLog {
    public static void warn(String message) {
        Log.w("Ads", message);
    }
}
