/*
 * Keeps the state of AdStrategy.showReview while it is suspended: the result, the resume label,
 * the context, two ints and an AdStrategy reference that the method keeps between steps. On
 * resume, invokeSuspend records the result and calls showReview again with this object.
 */
package ads.utils;

import android.content.Context;

import app.coroutine.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

/**
 * AdStrategy.showReview 的续体
 */
@DebugMetadata(c = "com.fenletix.photos.common.utils.AdStrategy", f = "AdStrategy.kt", l = {51, 58, 63, 64, 65}, m = "showReview")
public final class ShowReviewContinuation extends BaseContinuationImpl {

    public final AdStrategy strategy;

    public Object result;

    // Resume point in the low bits; invokeSuspend sets the sign bit, so label 2 becomes
    // 0x80000002.
    public int label;

    public Context context;

    public int count;

    public int step;

    public AdStrategy adStrategy;

    public ShowReviewContinuation(AdStrategy strategy, Continuation<? super ShowReviewContinuation> completion) {
        super((Continuation) completion);
        this.strategy = strategy;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // 置最高位，标记本次调用来自续体恢复
        this.label |= Integer.MIN_VALUE;
        // The context argument is null here, so the context field is the copy kept from the first
        // call.
        return this.strategy.showReview((Context) null, this);
    }
}
