package app.callback;

/**
 * Callback that takes no arguments and returns a value of type R.
 */
public interface Function0<R> extends runtime.Function<R> {
    R invoke();
}
