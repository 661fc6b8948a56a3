// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): runs
// signal work on an executor.
package app.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class ExecutorScheduler implements Scheduler {
    public final Executor executor;

    public ExecutorScheduler(Executor executor) {
        this.executor = executor;
    }

    @Override
    public SignalFuture submit(Callable callable) {
        SignalFuture future = new SignalFuture(callable);
        executor.execute(future);
        return future;
    }
}
