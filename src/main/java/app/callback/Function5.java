/*
 * Marker type tying five-argument callbacks to Kotlin's Function5, adding no methods.
 */
package app.callback;

public interface Function5<P1, P2, P3, P4, P5, R> extends kotlin.jvm.functions.Function5<P1, P2, P3, P4, P5, R> {
}
