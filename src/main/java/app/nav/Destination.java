package app.nav;

import eventbus.HandlerMethod;

/**
 * A node that exposes its parent, a target class and child handler methods.
 */
public interface Destination {
    HandlerMethod[] getChildren();

    Class<?> getTargetClass();

    Destination getParent();
}
