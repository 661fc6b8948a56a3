/*
 * Callback taking no arguments, also usable as a Kotlin Function0.
 */
package app.callback;

public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
    R invoke();
}
