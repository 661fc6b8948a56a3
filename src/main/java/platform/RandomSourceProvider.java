package platform;

import app.platform.PlatformSupport;
import app.suppress.SuppressingStrategy;

/**
 * The platform implementations in use, which also give the default random source.
 */
public final class RandomSourceProvider {

    public static final PlatformSupport INSTANCE = new SuppressingStrategy();

    private RandomSourceProvider() {
    }
}
