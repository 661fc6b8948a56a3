package app.callback;

import scope.Receiver;

public interface Function3<P1, P2, P3, R> extends runtime.Function<R> {
    /**
     * This invoke ignores the type parameters: it takes Receiver and Objects and returns Object.
     */
    Object invoke(Receiver p1, Object p2, Object p3);
}
