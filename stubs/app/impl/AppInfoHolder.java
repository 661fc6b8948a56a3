// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// provider of the app's ApplicationInfo.
package app.impl;

import android.content.pm.ApplicationInfo;

public interface AppInfoHolder extends SignalProvider {
    @Override
    ApplicationInfo get();
}
