/*
 * Looks up services by class and reports whether one is registered.
 */
package app.impl;

public interface ServiceRegistry {
    Signal getService(Class cls);
    boolean hasService(Class cls);
}
