/*
 * Runs one deferred step chosen by kind. Kind 0 hands a Session to its owner's dispatch, kind 1
 * passes an Action's value to its controller's handler, and any other kind only casts the target
 * to Lifecycle.
 */
package app.impl;

public final class ActionTask implements Runnable {

    public final int kind;
    public final Object target;

    public ActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Session session = (Session) target;
                // A session marked destroyed before this task runs is skipped, so its owner never
                // sees it.
                if (!session.destroyed) {
                    session.owner.dispatch(session);
                }
                break;
            case 1:
                Action action = (Action) target;
                action.controller.handler.handle(action.value, true);
                break;
            default:
                Lifecycle lifecycle = (Lifecycle) target;
                lifecycle.getClass();
                break;
        }
    }
}
