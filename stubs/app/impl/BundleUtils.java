// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): bundle
// helpers.
package app.impl;

import android.os.Bundle;

public final class BundleUtils {
    /** The child bundle under key, or a new one. */
    public static Bundle getOrCreate(Bundle bundle, String key) {
        Bundle child = bundle.getBundle(key);
        return child != null ? child : new Bundle();
    }
}
