/*
 * Resumption runs as a loop instead of nested resumeWith calls: each finished frame's outcome
 * becomes the next frame's invokeSuspend argument, so a long chain of frames finishing at once
 * doesn't deepen the Java stack. Only the first completion that is not a ContinuationBase gets
 * resumeWith.
 */
package app.coroutine;

import java.io.Serializable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base of the compiled continuations. Resuming runs invokeSuspend and hands its outcome on to
 * the completion, looping through completions that are themselves a ContinuationBase.
 */
public abstract class ContinuationBase implements Continuation<Object>, Serializable {
    public final Continuation<Object> completion;

    public ContinuationBase(Continuation<Object> completion) {
        this.completion = completion;
    }

    @Override // kotlin.coroutines.Continuation
    public final void resumeWith(Object result) {
        ContinuationBase current = this;
        Object param = result;
        while (true) {
            Continuation<Object> completion = current.completion;
            Intrinsics.checkNotNull(completion);
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                // The suspended marker means this frame will be resumed later, so nothing goes on
                // to its completion yet.
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
            } catch (Throwable exception) {
                // A thrown exception becomes a failure result and travels up the chain like a
                // normal outcome.
                outcome = ResultKt.createFailure(exception);
            }
            // Runs once per finished frame, before moving on; the base version does nothing.
            current.releaseIntercepted();
            if (completion instanceof ContinuationBase) {
                current = (ContinuationBase) completion;
                param = outcome;
            } else {
                completion.resumeWith(outcome);
                return;
            }
        }
    }

    protected abstract Object invokeSuspend(Object result);

    protected void releaseIntercepted() {
    }

    /**
     * Subclasses that can be started afresh override this.
     */
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
