package app.nav;

import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.SubscriberInfo;

/**
 * A node that exposes its parent, a target class and child handler methods.
 */
public interface Destination extends SubscriberInfo {
    SubscriberMethod[] getChildren();

    Class<?> getTargetClass();

    Destination getParent();

    // EventBus reads a subscriber index through these names.
    @Override
    default SubscriberMethod[] getSubscriberMethods() {
        return getChildren();
    }

    @Override
    default Class<?> getSubscriberClass() {
        return getTargetClass();
    }

    @Override
    default SubscriberInfo getSuperSubscriberInfo() {
        return getParent();
    }
}
