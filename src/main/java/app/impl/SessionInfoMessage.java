/*
 * Message type with two string fields and one shared default instance. A static block creates that
 * default and registers it with MessageBase.
 */
package app.impl;

public final class SessionInfoMessage extends MessageBase implements
        MessageAccessor {
    private int bitField0;
    private String primaryValue = "";
    private String secondaryValue = "";
    private static final SessionInfoMessage DEFAULT_INSTANCE;

    @Override
    public final Object dynamicMethod(int method, MessageBase arg) {
        // The switch keys on method - 1. Method 1 yields byte 1, method 3 yields layout info built
        // on the default instance, and methods 4, 5 and 6 yield a new message, a new Builder and
        // the default instance. Method 2 and any other value yield null.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 2:
                Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                return new MessageLayoutInfo(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new SessionInfoMessage();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static SessionInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The default exists before any getDefaultInstance call, because class initialization runs
        // this block first.
        SessionInfoMessage message = new SessionInfoMessage();
        DEFAULT_INSTANCE = message;
        MessageBase.registerDefaultInstance(
                SessionInfoMessage.class,
                message);
    }
}
