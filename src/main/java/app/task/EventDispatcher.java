package app.task;

import app.impl.DispatchedEvent;

/**
 * Posts events to a listener.
 */
public interface EventDispatcher {
    void postEvent(DispatchedEvent event);
}
