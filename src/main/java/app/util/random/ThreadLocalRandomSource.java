/*
 * Gets the Random used by the RandomBase machinery from its own Storage instance, and throws if
 * that storage returns null.
 */
package app.util.random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

/**
 * 从 {@link #implStorage} 取得 {@link Random} 的随机源。
 */
public final class ThreadLocalRandomSource extends RandomBase {

    public final Storage implStorage = new Storage();

    @Override
    public final Random getRandom() {
        Random result = implStorage.get();
        // A null from Storage.get throws a NullPointerException that names "implStorage.get()".
        Intrinsics.checkNotNullExpressionValue(result, "implStorage.get()");
        return result;
    }
}
