/*
 * IOException that wraps any throwable and keeps it as the cause.
 */
package app.impl;

import java.io.IOException;

public final class WrappedIoException extends IOException {
    public WrappedIoException(Throwable throwable) {
        // For example, an IllegalStateException with message "boom" becomes "Unexpected
        // IllegalStateException: boom"; a null message appears as "null".
        super(
                ("Unexpected "
                        + throwable.getClass().getSimpleName()
                        + ": "
                        + throwable.getMessage()), throwable);
    }
}
