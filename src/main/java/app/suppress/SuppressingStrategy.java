/*
 * Adds a suppressed exception to a cause, using Throwable.addSuppressed when the platform level
 * read from Build.VERSION.SDK_INT allows it and deferring to the superclass otherwise.
 */
package app.suppress;

import app.platform.PlatformSupport;

import java.lang.reflect.Field;

public class SuppressingStrategy extends PlatformSupport {

    public static final class SdkVersion {
        // Build.VERSION.SDK_INT read by reflection; null off Android or when not positive.
        public static final Integer sdkInt;

        static {
            Object value;
            try {
                // Reflection lets this run off Android; any failure, including a missing class,
                // leaves the version unknown.
                Field field = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
                value = field.get(null);
            } catch (Throwable unused) {
                value = null;
            }
            Integer sdk = value instanceof Integer ? (Integer) value : null;
            if (!(sdk != null && sdk.intValue() > 0)) {
                sdk = null;
            }
            sdkInt = sdk;
        }
    }

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        boolean supported = false;
        Integer sdk = SdkVersion.sdkInt;
        // An unknown version, as on a plain JVM, counts as supported; only a known level below 19,
        // for example 18, falls back to the superclass.
        if (sdk == null || sdk.intValue() >= 19) {
            supported = true;
        }
        if (supported) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
