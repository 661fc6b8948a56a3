package app.service.connect;

import app.service.connect.b_2;

/**
 * Passes each failure result on to the wrapped n4.i_2 unchanged.
 */
public final class ConnectionFailedForwarder implements b_2.b_3 {
    public final n4.i_2 delegate;

    public ConnectionFailedForwarder(n4.i_2 listener) {
        this.delegate = listener;
    }

    @Override
    public final void e0(l4.b_2 result) {
        this.delegate.e0(result);
    }
}
