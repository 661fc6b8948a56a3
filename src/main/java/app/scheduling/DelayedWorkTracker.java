/*
 * Holds a GreedyScheduler, a RunnableScheduler and a map that starts empty; WorkScheduleTask reads
 * the scheduler and TAG from here.
 */
package app.scheduling;

import java.util.HashMap;

import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;

import androidx.work.Logger;

public final class DelayedWorkTracker {
    /**
     * WorkManager's Logger adds its shared prefix to this tag.
     */
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final GreedyScheduler scheduler;
    /**
     * Raw HashMap with no key or value types; nothing shown here adds to it.
     */
    public final HashMap pending;
    public final RunnableScheduler timer;

    public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler timer) {
        this.scheduler = scheduler;
        this.timer = timer;
        this.pending = new HashMap();
    }
}
