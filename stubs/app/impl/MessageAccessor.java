// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// lite protobuf message view (MessageLiteOrBuilder).
package app.impl;

public interface MessageAccessor {
}
