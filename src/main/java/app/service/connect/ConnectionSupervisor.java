/*
 * Keeps one ConnectionRecord per zzo key so several ServiceConnection callbacks can share one
 * service binding. bindService adds callbacks to a record under the map's lock. SupervisorHandler,
 * driven by messages on the handler, later tears down a record left with no callbacks or reports a
 * bind that is still waiting. A bind for a key removes that key's pending teardown message.
 */
package app.service.connect;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

import app.binder.CallbackHandler;

import com.google.android.gms.common.internal.zzo;
import com.google.android.gms.common.stats.ConnectionTracker;

public final class ConnectionSupervisor {
    /**
     * volatile so threads calling bindService, or reaching the handler through a record's owner,
     * see the handler assigned in the constructor.
     */
    public volatile CallbackHandler handler;
    public final Context context;
    public final ConnectionTracker monitor;

    /**
     * Every read and write of the map, here and in SupervisorHandler, holds the map's own monitor.
     */
    @GuardedBy("connectionStatus")
    public final HashMap<zzo, ConnectionRecord> connectionStatus = new HashMap<>();
    /**
     * 5000 ms is five seconds.
     */
    public final long bindTimeoutMs = 5000;
    /**
     * 300000 ms is five minutes.
     */
    public final long unbindDelayMs = 300000;

    public ConnectionSupervisor(Context context, Looper looper) {
        // The callback is built before the handler and given this supervisor, so messages on the
        // looper are dispatched to SupervisorHandler.handleMessage.
        SupervisorHandler callback = new SupervisorHandler(this);
        // Only the application context is kept, so a passed Activity context is not held.
        this.context = context.getApplicationContext();
        this.handler = new CallbackHandler(looper, callback);
        this.monitor = ConnectionTracker.getInstance();
    }

    /**
     * Registers a callback for the key and returns the record's isBound flag. A callback already
     * registered for the key throws IllegalStateException.
     */
    public final boolean bindService(zzo key, ServiceConnection callback, String str, Executor executor) {
        boolean bound;
        synchronized (this.connectionStatus) {
            ConnectionRecord cxnRecord = this.connectionStatus.get(key);
            if (cxnRecord == null) {
                cxnRecord = new ConnectionRecord(this, key);
                cxnRecord.serviceConnections.put(callback, callback);
                cxnRecord.bind(str, executor);
                this.connectionStatus.put(key, cxnRecord);
            } else {
                // A pending what-0 message would unbind and drop this record once it has no
                // callbacks. Removing it keeps the record alive while a callback is being added.
                this.handler.removeMessages(0, key);
                if (cxnRecord.serviceConnections.containsKey(callback)) {
                    String valueOf = key.toString();
                    // 81 is the length of the message literal, so the builder needs no resizing.
                    StringBuilder sb = new StringBuilder(valueOf.length() + 81);
                    sb.append("Trying to bind a GmsServiceConnection that was already connected before.  config=");
                    sb.append(valueOf);
                    throw new IllegalStateException(sb.toString());
                }
                cxnRecord.serviceConnections.put(callback, callback);
                int state = cxnRecord.bindState;
                // In state 1 the record already has a component and binder, so the new callback is
                // told at once. State 2 is what SupervisorHandler sets after unbinding, so the
                // record binds again. Any other state leaves the callback to wait.
                if (state == 1) {
                    callback.onServiceConnected(cxnRecord.serviceComponent, cxnRecord.serviceBinder);
                } else if (state == 2) {
                    cxnRecord.bind(str, executor);
                }
            }
            // Read under the lock, after any bind call above has run.
            bound = cxnRecord.isBound;
        }
        return bound;
    }
}
