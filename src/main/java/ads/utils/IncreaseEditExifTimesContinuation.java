/*
 * Keeps the state of AdStrategy.increaseEditExifTimes across its suspension points: the pending
 * result, the resume label and the saved context. When the coroutine resumes, invokeSuspend
 * records the result and re-enters that method with this object as its continuation.
 */
package ads.utils;

import android.content.Context;

import app.coroutine.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

/**
 * AdStrategy.increaseEditExifTimes 的续体
 */
@DebugMetadata(c = "com.fenletix.photos.common.utils.AdStrategy", f = "AdStrategy.kt", l = {145, 146}, m = "increaseEditExifTimes")
public final class IncreaseEditExifTimesContinuation extends BaseContinuationImpl {

    public final AdStrategy strategy;

    public Object result;

    // The low bits hold the resume point, and invokeSuspend ORs in the sign bit; for example,
    // label 1 becomes 0x80000001.
    public int label;

    public Context context;

    public IncreaseEditExifTimesContinuation(AdStrategy strategy, Continuation<? super IncreaseEditExifTimesContinuation> completion) {
        super((Continuation) completion);
        this.strategy = strategy;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // 置最高位，标记本次调用来自续体恢复
        this.label |= Integer.MIN_VALUE;
        // The context argument is null on this path, so the context field is the copy kept across
        // the suspension.
        return this.strategy.increaseEditExifTimes((Context) null, this);
    }
}
