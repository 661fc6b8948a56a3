package app.impl;

import app.task.EventDispatcherImpl;

/**
 * Posted by a dispatcher: hands one event to the dispatcher's listener.
 */
public final class oe implements Runnable {
    public final EventDispatcherImpl dispatcher;
    public final hf event;
    public final int kind;

    public oe(EventDispatcherImpl dispatcher, hf event, int kind) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((pe) this.dispatcher.target).zza(this.event);
    }
}
