/*
 * Adds a fixed memory-info Bundle to the "device" section of a given bundle.
 */
package app.impl;

import android.os.Bundle;

public final class DeviceInfoBundler implements Bundler {
    public final Bundle memInfo;

    public DeviceInfoBundler(Bundle memInfo) {
        this.memInfo = memInfo;
    }

    @Override
    public void bundle(Object bundleObject) {
        Bundle bundle = (Bundle) bundleObject;
        // Storing the device bundle back under "device" ensures the outer bundle holds it, whether
        // or not getOrCreate attached a new one.
        Bundle deviceBundle = BundleUtils.getOrCreate(bundle, "device");
        deviceBundle.putBundle(
                "android_mem_info",
                memInfo);
        bundle.putBundle("device", deviceBundle);
    }
}
