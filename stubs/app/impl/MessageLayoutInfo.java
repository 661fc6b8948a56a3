// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// layout of a lite protobuf message (RawMessageInfo).
package app.impl;

public final class MessageLayoutInfo {
    public final MessageBase defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageLayoutInfo(MessageBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
