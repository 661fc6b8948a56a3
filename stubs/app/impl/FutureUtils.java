// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here):
// futures helpers.
package app.impl;

public final class FutureUtils {
    public static SignalFuture immediateFuture(Object value) {
        SignalFuture future = new SignalFuture(() -> value);
        future.run();
        return future;
    }
}
