/*
 * A shared, stateless callback that takes an exception result, logs it with an empty message and
 * returns null.
 */
package app.signal;

import app.impl.AdLogger;
import app.impl.ResultFunction;

/**
 * 异常信号处理
 */
public final class ExceptionLogger implements ResultFunction {
    public static final ExceptionLogger INSTANCE = new ExceptionLogger();

    @Override
    public final Object apply(Object t) {
        Exception exception = (Exception) t;
        AdLogger.error("", exception);
        return null;
    }
}
