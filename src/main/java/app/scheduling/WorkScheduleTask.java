/*
 * Runnable that logs the work id under the tracker's tag and then passes the WorkSpec to the
 * tracker's GreedyScheduler.
 */
package app.scheduling;

import androidx.work.impl.model.WorkSpec;

import androidx.work.Logger;

public final class WorkScheduleTask implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkSpec work;

    public WorkScheduleTask(DelayedWorkTracker tracker, WorkSpec work) {
        this.tracker = tracker;
        this.work = work;
    }

    @Override
    public final void run() {
        Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", this.work.id));
        // Schedules unconditionally each time run is called; there is no check here that the work
        // is still pending.
        this.tracker.scheduler.schedule(this.work);
    }
}
