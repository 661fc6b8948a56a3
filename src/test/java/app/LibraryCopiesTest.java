/*
 * Checks that the default random source is per thread: the same thread gets the same Random
 * instance twice, and twenty draws through defaultImpl are not all equal.
 */
package app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import app.util.random.RandomSource;
import app.util.random.ThreadLocalRandomSource;

/** The Kotlin random copies, used the way their callers use them. */
public class LibraryCopiesTest {
    @Test
    public void defaultRandomSourceDrawsFromAPerThreadRandom() {
        ThreadLocalRandomSource source = (ThreadLocalRandomSource) RandomSource.impl;
        assertSame(source.getRandom(), source.getRandom());
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 20; i++) seen.add(RandomSource.defaultImpl.nextBits());
        assertTrue(seen.size() > 1);
    }
}
