/*
 * Navigation node giving its parent, target class, and children as subscriber methods.
 */
package app.nav;

import org.greenrobot.eventbus.SubscriberMethod;

public interface Destination {
    SubscriberMethod[] getChildren();

    Class<?> getTargetClass();

    Destination getParent();
}
