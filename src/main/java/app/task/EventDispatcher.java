package app.task;

import app.impl.hf;

/**
 * Posts events to a listener.
 */
public interface EventDispatcher {
    void postEvent(hf event);
}
