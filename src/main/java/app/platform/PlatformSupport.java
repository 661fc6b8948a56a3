package app.platform;

import app.util.random.RandomSource;
import app.util.random.ThreadLocalRandomSource;

/**
 * Platform-dependent pieces: adding a suppressed exception and the default random source.
 */
public class PlatformSupport {

    public void addSuppressed(Throwable cause, Throwable exception) {
        // Throwable.addSuppressed is looked up by reflection; where it is missing nothing is added.
        try {
            Throwable.class.getMethod("addSuppressed", Throwable.class).invoke(cause, exception);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    public RandomSource getDefault() {
        return new ThreadLocalRandomSource();
    }
}
