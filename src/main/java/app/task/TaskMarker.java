package app.task;

/**
 * Marks a class that holds task markers.
 */
public interface TaskMarker {
}
