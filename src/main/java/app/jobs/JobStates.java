package app.jobs;

import app.coroutines.Symbol;

/** The completion markers of a ScopeJob. */
public final class JobStates {
    public static final Symbol WAITING_FOR_CHILDREN = new Symbol("COMPLETING_WAITING_CHILDREN");

    private JobStates() {
    }

    /** The value a completed state holds; states here are not boxed, so the state itself. */
    public static Object unbox(Object state) {
        return state;
    }
}
