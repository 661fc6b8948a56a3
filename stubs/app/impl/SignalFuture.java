// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// future of a collected signal.
package app.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class SignalFuture extends FutureTask {
    public SignalFuture(Callable callable) {
        super(callable);
    }
}
