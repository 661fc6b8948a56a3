/*
 * Callback whose invoke takes a coroutine scope and two untyped values.
 */
package app.callback;

import kotlinx.coroutines.CoroutineScope;

public interface Function3<P1, P2, P3, R> extends kotlin.Function<R> {
    Object invoke(CoroutineScope p1, Object p2, Object p3);
}
