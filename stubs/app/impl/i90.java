// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// SDK's main-thread handler.
package app.impl;

import android.os.Handler;
import android.os.Looper;

public final class i90 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
