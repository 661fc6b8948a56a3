/*
 * Marker interface adding nothing beyond SignalBase to its implementors.
 */
package app.impl;

public interface ExtendedSignal extends SignalBase {}
