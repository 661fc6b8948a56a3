/*
 * The record is itself the ServiceConnection handed to the bind call, and it fans each connect or
 * disconnect out to every registered callback. Both callbacks hold the owner's connectionStatus
 * lock and cancel this key's pending timeout before changing any state.
 */
package app.service.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.internal.GmsClientSupervisor;
import com.google.android.gms.common.internal.zzo;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * ConnectionSupervisor's record for one key: the callbacks that share one binding. bindState is
 * 1 connected, 2 disconnected, 3 binding. isBound tells whether the bind call succeeded;
 * serviceBinder and serviceComponent are the last binder and component name reported.
 */
public final class ConnectionRecord implements ServiceConnection {
    /**
     * Callbacks go to the map's values, so each callback gets one notification per event.
     */
    public final HashMap<ServiceConnection, ServiceConnection> serviceConnections = new HashMap<>();
    public int bindState = 2;
    public boolean isBound;
    public IBinder serviceBinder;
    public final zzo connectionKey;
    public ComponentName serviceComponent;
    public final ConnectionSupervisor owner;

    public ConnectionRecord(ConnectionSupervisor supervisor, zzo key) {
        this.owner = supervisor;
        this.connectionKey = key;
    }

    /**
     * Binds to the key's service. A started bind posts message 1, the timeout; a failed one goes
     * back to state 2.
     */
    public final void bind(String tag, Executor executor) {
        // State 3 covers the bind call itself; a successful bind stays in state 3 until the system
        // calls back.
        this.bindState = 3;
        ConnectionSupervisor supervisor = this.owner;
        this.isBound = supervisor.monitor.zza(supervisor.context, tag, this.connectionKey.zzb(supervisor.context), this,
                GmsClientSupervisor.getDefaultBindFlags(), executor);
        if (this.isBound) {
            // The timeout carries connectionKey, so removeMessages(1, connectionKey) in the
            // callbacks cancels only this record's timeout.
            supervisor.handler.sendMessageDelayed(supervisor.handler.obtainMessage(1, this.connectionKey), supervisor.bindTimeoutMs);
        } else {
            this.bindState = 2;
            try {
                // An IllegalArgumentException from this unbind is ignored; the record stays in
                // state 2 either way.
                supervisor.monitor.unbindService(supervisor.context, this);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (this.owner.connectionStatus) {
            this.owner.handler.removeMessages(1, this.connectionKey);
            this.serviceBinder = binder;
            this.serviceComponent = name;
            for (ServiceConnection callback : this.serviceConnections.values()) {
                callback.onServiceConnected(name, binder);
            }
            // State 1 is set only after every callback has run, and inside the lock, so code
            // holding connectionStatus sees the state and binder change together.
            this.bindState = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (this.owner.connectionStatus) {
            this.owner.handler.removeMessages(1, this.connectionKey);
            // The binder is cleared, but the component keeps the name the disconnect reported.
            this.serviceBinder = null;
            this.serviceComponent = name;
            for (ServiceConnection callback : this.serviceConnections.values()) {
                callback.onServiceDisconnected(name);
            }
            this.bindState = 2;
        }
    }
}
