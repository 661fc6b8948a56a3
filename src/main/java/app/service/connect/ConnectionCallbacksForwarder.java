/*
 * Adapts a ConnectionCallbacks object to BaseGmsClient.BaseConnectionCallbacks so it can be handed
 * to a BaseGmsClient. The constructor stores the delegate without a null check, and each callback
 * calls it directly.
 */
package app.service.connect;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Passes both callbacks on to the wrapped ConnectionCallbacks unchanged.
 */
public final class ConnectionCallbacksForwarder implements BaseGmsClient.BaseConnectionCallbacks {
    public final ConnectionCallbacks delegate;

    public ConnectionCallbacksForwarder(ConnectionCallbacks callbacks) {
        this.delegate = callbacks;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        this.delegate.onConnected(connectionHint);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.delegate.onConnectionSuspended(cause);
    }
}
