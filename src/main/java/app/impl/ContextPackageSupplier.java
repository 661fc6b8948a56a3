/*
 * Supplies one of two values chosen by kind. Kind 0 builds a SettingsProvider from a context and
 * app settings taken from the two providers. Any other kind looks up the PackageInfo of the app's
 * own package.
 */
package app.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

public final class ContextPackageSupplier implements SignalSupplier {

  public final int kind;
  public final SignalProvider firstSource;
  public final SignalProvider secondSource;

  public ContextPackageSupplier(SignalProvider signalProvider,
                         SignalProvider signalProvider2,
                         int kind) {
    this.kind = kind;
    this.firstSource = signalProvider;
    this.secondSource = signalProvider2;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        return new SettingsProvider(
            ((ContextHolder) firstSource).context(),
            (AppSettings) secondSource.get());
      default:
        // The first provider must yield a Context and the second must be an AppInfoHolder whose
        // ApplicationInfo names the package to look up.
        Context context = (Context) firstSource.get();
        ApplicationInfo appInfo = ((AppInfoHolder) secondSource).get();
        PackageInfo packageInfo = null;

        // The lookup uses the Play services package manager wrapper with flags 0. An unknown
        // package leaves packageInfo null, so callers must handle a null result.
        try {
          packageInfo =
              Wrappers.packageManager(context).getPackageInfo(
                  appInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
          // ignore.
        }

        return packageInfo;
    }
  }
}
