/*
 * Runs one callback step chosen by kind. Kind 1 forwards a params Map as "onGcacheInfoEvent" to an
 * event sink. Any kind other than 0 or 1 sends a Config's value through a RemoteCallback.
 */
package app.impl;

import android.os.RemoteException;

import java.util.Map;

public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Tasks built here always carry kind 0, with the string as target and the callback as extra.
     */
    public CallbackTask(Callback callback, String param) {
        kind = 0;
        target = param;
        extra = callback;
    }

    public CallbackTask(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                break;
            case 1:
                EventSink sink = (EventSinkImpl) target;
                Map params = (Map) extra;
                sink.dispatch("onGcacheInfoEvent", params);
                break;
            default:
                Config config = (Config) target;
                RemoteCallback callback = (RemoteCallback) extra;
                // A RemoteException from sendResult is logged and swallowed, so run returns
                // normally either way.
                try {
                    callback.sendResult(config.getValue());
                    break;
                } catch (RemoteException e) {
                    Logs.error("", e);
                }
        }
    }
}
