package app.service.connect;

import app.service.connect.b_2;

/**
 * Passes both callbacks on to the wrapped n4.c_2 unchanged.
 */
public final class ConnectionCallbacksForwarder implements b_2.a_2 {
    public final n4.c_2 delegate;

    public ConnectionCallbacksForwarder(n4.c_2 callbacks) {
        this.delegate = callbacks;
    }

    @Override
    public final void J() {
        this.delegate.J();
    }

    @Override
    public final void o(int cause) {
        this.delegate.o(cause);
    }
}
