package app.scheduling;

import java.util.HashMap;

import app.impl.sh0;

import y1.i_2;

public final class DelayedWorkTracker {
    /**
     * Computed once at class load and shared by every log call that uses this tag.
     */
    public static final String TAG = i_2.e("DelayedWorkTracker");

    public final DelayedWorkScheduler scheduler;
    public final HashMap pending;
    public final sh0 timer;

    public DelayedWorkTracker(DelayedWorkScheduler scheduler, sh0 timer) {
        this.scheduler = scheduler;
        this.timer = timer;
        // Starts empty and belongs to this tracker alone.
        this.pending = new HashMap();
    }
}
