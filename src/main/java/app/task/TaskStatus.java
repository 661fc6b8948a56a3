package app.task;

import app.coroutines.r_2;

public final class TaskStatus implements TaskMarker {

    /**
     * Two separate marker instances, labelled only by the names passed in.
     */
    public static final r_2 removedTask;
    public static final r_2 closedEmpty;

    static {
        removedTask = new r_2("REMOVED_TASK");
        closedEmpty = new r_2("CLOSED_EMPTY");
    }
}
