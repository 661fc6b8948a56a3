/*
 * Holds two shared Symbol constants, REMOVED_TASK and CLOSED_EMPTY, each created once when the
 * class is initialized.
 */
package app.task;

import app.coroutines.Symbol;

public final class TaskStatus implements TaskMarker {

    public static final Symbol removedTask;
    public static final Symbol closedEmpty;

    static {
        removedTask = new Symbol("REMOVED_TASK");
        closedEmpty = new Symbol("CLOSED_EMPTY");
    }
}
