/*
 * Abstract source of int random bits, with one shared default instance. Default forwards each
 * nextBits call to impl, which RandomSourceProvider supplies once at class initialization.
 */
package app.util.random;

import platform.RandomSourceProvider;

import java.io.Serializable;

/**
 * 随机源基类；{@link Default} 把调用转发给平台提供的实现 {@link #impl}。
 */
public abstract class RandomSource {

    public abstract int nextBits();

    /**
     * 转发到 {@link RandomSource#impl} 的默认随机源。
     */
    public static final class Default extends RandomSource implements Serializable {

        @Override
        public final int nextBits() {
            return impl.nextBits();
        }
    }

    /**
     * Default reads impl only when nextBits runs, so creating defaultImpl before impl is assigned
     * does no harm.
     */
    public final static Default defaultImpl = new Default();

    public static final RandomSource impl = RandomSourceProvider.INSTANCE.getDefault();

}
