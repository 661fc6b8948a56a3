/*
 * Handler subclass tied to a given Looper; the second constructor hands a SupervisorHandler to
 * Handler as its message callback.
 */
package app.binder;

import android.os.Handler;
import android.os.Looper;

import app.service.connect.SupervisorHandler;

public class CallbackHandler extends Handler {

    public CallbackHandler(Looper looper) {
        super(looper);
    }

    public CallbackHandler(Looper looper, SupervisorHandler interfaceBridge) {
        super(looper, interfaceBridge);
    }
}
