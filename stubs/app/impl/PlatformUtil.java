// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here):
// platform facts.
package app.impl;

import android.os.Build;

public final class PlatformUtil {
    public static final int SDK_LEVEL = Build.VERSION.SDK_INT;
}
