// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// lite protobuf message base (GeneratedMessageLite); default instances are registered per class.
package app.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MessageBase {
    private static final Map<Class, MessageBase> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method, MessageBase arg);

    public static void registerDefaultInstance(Class type, MessageBase instance) {
        DEFAULT_INSTANCES.put(type, instance);
    }

    public static class Builder {
    }
}
