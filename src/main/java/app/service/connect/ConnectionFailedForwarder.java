/*
 * Adapts an OnConnectionFailedListener to BaseGmsClient.BaseOnConnectionFailedListener so it can
 * be handed to a BaseGmsClient. The delegate is stored without a null check.
 */
package app.service.connect;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Passes each failure result on to the wrapped OnConnectionFailedListener unchanged.
 */
public final class ConnectionFailedForwarder implements BaseGmsClient.BaseOnConnectionFailedListener {
    public final OnConnectionFailedListener delegate;

    public ConnectionFailedForwarder(OnConnectionFailedListener listener) {
        this.delegate = listener;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.delegate.onConnectionFailed(result);
    }
}
