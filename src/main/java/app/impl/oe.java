package app.impl;

import app.task.VolleyDiskCache;

/**
 * Posted by a dispatcher: hands one event to the dispatcher's listener.
 */
public final class oe implements Runnable {
    public final VolleyDiskCache dispatcher;
    public final hf event;
    public final int kind;

    public oe(VolleyDiskCache dispatcher, hf event, int kind) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((pe) this.dispatcher.target).zza(this.event);
    }
}
