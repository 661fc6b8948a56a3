// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// message manager.
package app.impl;

public interface Manager {
    Message createMessage();

    void send(Message message, int what, ErrorPayload payload);
}
