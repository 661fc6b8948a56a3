/*
 * Each thread gets its own Random, made the first time that thread reads it.
 */
package app.util.random;

import java.util.Random;

/**
 * 每个线程各自的 {@link Random}，首次取用时创建。
 */
public final class Storage extends ThreadLocal<Random> {

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
