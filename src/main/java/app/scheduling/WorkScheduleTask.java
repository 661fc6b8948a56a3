package app.scheduling;

import h2.p;

import y1.i_2;

public final class WorkScheduleTask implements Runnable {
    public final DelayedWorkTracker tracker;
    public final p work;

    public WorkScheduleTask(DelayedWorkTracker tracker, p work) {
        this.tracker = tracker;
        this.work = work;
    }

    @Override
    public final void run() {
        i_2 logger = i_2.c();
        String tag = DelayedWorkTracker.TAG;
        logger.a(tag, String.format("Scheduling work %s", this.work.a));
        // Runs when the delay elapses; logs which work is due, then hands it to the tracker's
        // scheduler.
        this.tracker.scheduler.scheduleWork(this.work);
    }
}
