package x3;

/**
 * The owner an event dispatcher is created for.
 */
public class DispatcherOwner {
}
