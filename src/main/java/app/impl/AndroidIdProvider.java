/*
 * Reads the device's Android ID through the context's ContentResolver and returns it inside an
 * AndroidIdResult whose first field is null.
 */
package app.impl;

import android.content.ContentResolver;
import android.provider.Settings;

public final class AndroidIdProvider implements Mapper {
    public final AndroidIdOwner owner;

    public AndroidIdProvider(AndroidIdOwner owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        ContentResolver resolver = owner.context.getContentResolver();
        // With no resolver the ID is null instead of throwing.
        String androidId = resolver == null
                ? null
                : Settings.Secure.getString(resolver, "android_id");
        return new AndroidIdResult(null, androidId);
    }
}
