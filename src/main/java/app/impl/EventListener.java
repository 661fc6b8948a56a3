package app.impl;

/**
 * Receives the events a dispatcher posts.
 */
public interface EventListener {
    void onEvent(DispatchedEvent event);
}
