/*
 * Runnable that captures a host, tag, name and listener, and when run passes them to the host's
 * signal handler on whatever thread runs it.
 */
package app.signal;

import app.impl.SignalListener;

public final class SignalTask implements Runnable {
    public final AdViewHost manager;
    public final String tag;
    public final String name;
    public final SignalListener listener;

    public SignalTask(AdViewHost manager, String tag,
                      String name, SignalListener listener) {
        this.manager = manager;
        this.tag = tag;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.manager.signalHandler.handle(this.tag, this.name, this.listener);
    }
}
