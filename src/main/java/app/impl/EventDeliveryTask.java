/*
 * Carries one event from a dispatcher's post to its listener. The listener is read from the
 * dispatcher's target when the task runs, not when it is built.
 */
package app.impl;

import app.task.EventDispatcherImpl;

/**
 * Posted by a dispatcher: hands one event to the dispatcher's listener.
 */
public final class EventDeliveryTask implements Runnable {
    public final EventDispatcherImpl dispatcher;
    public final DispatchedEvent event;
    public final int kind;

    public EventDeliveryTask(EventDispatcherImpl dispatcher, DispatchedEvent event, int kind) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((EventListener) this.dispatcher.target).onEvent(this.event);
    }
}
