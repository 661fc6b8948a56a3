// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): an
// error sent with a message.
package app.impl;

public final class ErrorPayload {
    public final Message message;
    public final Exception error;

    public ErrorPayload(Message message, Exception error) {
        this.message = message;
        this.error = error;
    }
}
