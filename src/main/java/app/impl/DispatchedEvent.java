package app.impl;

/**
 * An event that a dispatcher hands to its listener.
 */
public class DispatchedEvent {
}
