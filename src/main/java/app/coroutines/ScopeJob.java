package app.coroutines;

/** A job that can be completed with a result (kotlinx's JobSupport), as CustomTabsHelperKt.runInContext drives it. */
public interface ScopeJob {
    /** Completes with proposedUpdate; returns JobStates.WAITING_FOR_CHILDREN while children still run, else the final state. */
    Object makeCompleting(Object proposedUpdate);
}
