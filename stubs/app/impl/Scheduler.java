// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): runs
// signal work.
package app.impl;

import java.util.concurrent.Callable;

public interface Scheduler {
    SignalFuture submit(Callable callable);
}
