/*
 * Base class for continuations that carry a CoroutineContext and cache an intercepted form of
 * themselves. The context is taken from the completion continuation unless one is given
 * explicitly, and getContext rejects a null context. releaseIntercepted returns any cached
 * intercepted continuation to the context's ContinuationInterceptor, then marks the slot with
 * CompletedContinuation.INSTANCE.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseContinuationImpl extends ContinuationBase {
    public final CoroutineContext _context;
    /**
     * Not serialized. Holds the interceptor-wrapped continuation, is null until set, and holds
     * CompletedContinuation.INSTANCE after release.
     */
    public transient Continuation<Object> intercepted;

    public BaseContinuationImpl(Continuation<Object> completion) {
        // A null completion gives a null context, and getContext then throws.
        this(completion, completion == null ? null : completion.getContext());
    }

    @Override // kotlin.coroutines.Continuation
    public CoroutineContext getContext() {
        CoroutineContext context = this._context;
        Intrinsics.checkNotNull(context);
        return context;
    }

    @Override // app.coroutine.ContinuationBase
    public void releaseIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        // Release is skipped when nothing was intercepted or when the cached value is this object
        // itself.
        if (continuation != null && continuation != this) {
            CoroutineContext context = getContext();
            CoroutineContext.Element element = context.get(ContinuationInterceptor.Key);
            // A cached intercepted continuation requires an interceptor in the context; if none is
            // present, this throws.
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        this.intercepted = CompletedContinuation.INSTANCE;
    }

    public BaseContinuationImpl(Continuation<Object> completion, CoroutineContext context) {
        super(completion);
        this._context = context;
    }
}
