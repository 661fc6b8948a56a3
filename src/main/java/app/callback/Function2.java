/*
 * Callback of two arguments, also usable as a Kotlin Function2.
 */
package app.callback;

public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
    R invoke(P1 p1, P2 p2);
}
