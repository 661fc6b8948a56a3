/*
 * Runs ConnectionSupervisor's delayed work on its handler's looper. Message what 0 carries a zzo
 * key and tears down that key's record once no callbacks remain. What 1 reports a bind that is
 * still in state 3 when the message fires. Both cases take the same map lock as bindService, so a
 * callback added at the same time is seen before any teardown.
 */
package app.service.connect;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;


import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzo;

public final class SupervisorHandler implements Handler.Callback {
    public final ConnectionSupervisor supervisor;

    public SupervisorHandler(ConnectionSupervisor supervisor) {
        this.supervisor = supervisor;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        ConnectionSupervisor supervisor = this.supervisor;
        int what = msg.what;
        switch (what) {
            case 0:
                synchronized (supervisor.connectionStatus) {
                    zzo key = (zzo) msg.obj;
                    ConnectionRecord cxnRecord = supervisor.connectionStatus.get(key);
                    // A record that gained a callback since the message was posted is left alone.
                    // A missing record means it was already removed.
                    if (cxnRecord != null && cxnRecord.serviceConnections.isEmpty()) {
                        if (cxnRecord.isBound) {
                            // The pending timeout message for this record is removed first so it
                            // cannot fire for a binding being dropped. isBound false and bindState
                            // 2 then match the state bindService treats as needing a new bind.
                            cxnRecord.owner.handler.removeMessages(1, cxnRecord.connectionKey);
                            ConnectionSupervisor connectionSupervisor = cxnRecord.owner;
                            connectionSupervisor.monitor.unbindService(connectionSupervisor.context, cxnRecord);
                            cxnRecord.isBound = false;
                            cxnRecord.bindState = 2;
                        }
                        // Removed even if it was never bound, so the next bindService for the key
                        // starts a new record.
                        supervisor.connectionStatus.remove(key);
                    }
                }
                return true;
            case 1:
                synchronized (supervisor.connectionStatus) {
                    zzo key = (zzo) msg.obj;
                    ConnectionRecord cxnRecord = supervisor.connectionStatus.get(key);
                    // Only state 3 counts as still waiting; any other state ignores the message.
                    if (cxnRecord != null && cxnRecord.bindState == 3) {
                        String valueOf = String.valueOf(key);
                        // 47 is the length of the message literal.
                        StringBuilder sb = new StringBuilder(valueOf.length() + 47);
                        sb.append("Timeout waiting for ServiceConnection callback ");
                        sb.append(valueOf);
                        // A new Exception is passed so the log carries the stack trace from this
                        // point.
                        Exception exc = new Exception();
                        Log.e("GmsClientSupervisor", sb.toString(), exc);
                        ComponentName componentName = cxnRecord.serviceComponent;
                        // With no component known yet, one is built from the key's package name
                        // and the class name "unknown", so onServiceDisconnected always gets a
                        // ComponentName. checkNotNull throws if zzc() returns null.
                        if (componentName == null) {
                            String packageName = key.zzc();
                            Preconditions.checkNotNull(packageName);
                            componentName = new ComponentName(packageName, "unknown");
                        }
                        cxnRecord.onServiceDisconnected(componentName);
                    }
                }
                return true;
            // false tells the Handler that this callback did not handle the message.
            default:
                return false;
        }
    }
}
