package app.util.random;

import java.util.Random;

/**
 * 由 {@link #getRandom()} 给出的 {@link Random} 产生位的随机源。
 */
public abstract class RandomBase extends RandomSource {

    public abstract Random getRandom();

    @Override
    public int nextBits() {
        return getRandom().nextInt();
    }
}
