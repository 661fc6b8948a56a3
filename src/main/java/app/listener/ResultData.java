package app.listener;

import com.google.android.gms.tasks.Task;

/** The finished task that a ResultListener hears about. */
public final class ResultData {
    public final Task<Void> task;

    public ResultData(Task<Void> task) {
        this.task = task;
    }
}
