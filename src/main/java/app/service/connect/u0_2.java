package app.service.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.internal.GmsClientSupervisor;
import com.google.android.gms.common.internal.zzo;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * ConnectionSupervisor's record for one key: the callbacks (a) that share one binding. b is the
 * state: 1 connected, 2 disconnected, 3 binding. c tells whether the bind call succeeded, d and f
 * are the last binder and component name reported, e is the key and g the supervisor.
 */
public final class u0_2 implements ServiceConnection {
    public final HashMap<ServiceConnection, ServiceConnection> a = new HashMap<>();
    public int b = 2;
    public boolean c;
    public IBinder d;
    public final zzo e;
    public ComponentName f;
    public final ConnectionSupervisor g;

    public u0_2(ConnectionSupervisor supervisor, zzo key) {
        this.g = supervisor;
        this.e = key;
    }

    /**
     * Binds to the key's service. A started bind posts message 1, the timeout; a failed one goes
     * back to state 2.
     */
    public final void a(String tag, Executor executor) {
        this.b = 3;
        ConnectionSupervisor supervisor = this.g;
        this.c = supervisor.monitor.zza(supervisor.context, tag, this.e.zzb(supervisor.context), this,
                GmsClientSupervisor.getDefaultBindFlags(), executor);
        if (this.c) {
            supervisor.handler.sendMessageDelayed(supervisor.handler.obtainMessage(1, this.e), supervisor.bindTimeoutMs);
        } else {
            this.b = 2;
            try {
                supervisor.monitor.unbindService(supervisor.context, this);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (this.g.connectionStatus) {
            this.g.handler.removeMessages(1, this.e);
            this.d = binder;
            this.f = name;
            for (ServiceConnection callback : this.a.values()) {
                callback.onServiceConnected(name, binder);
            }
            this.b = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (this.g.connectionStatus) {
            this.g.handler.removeMessages(1, this.e);
            this.d = null;
            this.f = name;
            for (ServiceConnection callback : this.a.values()) {
                callback.onServiceDisconnected(name);
            }
            this.b = 2;
        }
    }
}
