package app.impl;

/**
 * Receives the events a dispatcher posts.
 */
public interface pe {
    void zza(hf event);
}
