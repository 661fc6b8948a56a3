/*
 * Callback of one argument, also usable as a Kotlin Function1.
 */
package app.callback;

public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
    R invoke(P1 p1);
}
