/*
 * Bundles two int fields that callers read and change directly, with no checks.
 */
package ads.utils;

/** 一对可变的 int 值 */
public final class IntPair {

    public int first;

    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
