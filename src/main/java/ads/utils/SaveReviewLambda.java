/*
 * Suspending edit block that writes the captured reviewed flag under AdStrategy.alreadyReviewKey.
 * invoke calls create, which clones the block with the same flag and stores the MutablePreferences
 * argument in scope. invoke then runs invokeSuspend on the clone, which casts scope, sets the
 * Boolean and returns Unit without suspending. Passing false stores false rather than removing the
 * key.
 */
package ads.utils;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.coroutine.LambdaImpl;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * AdStrategy.saveReview 中写入偏好的挂起 Lambda -- 等价于
 * <code>
 * settings[alreadyReviewKey] = reviewed
 * </code>
 */
@DebugMetadata(c = "com.fenletix.photos.common.utils.AdStrategy$saveReview$2", f = "AdStrategy.kt", l = {}, m = "invokeSuspend")
public final class SaveReviewLambda extends LambdaImpl implements Function2 {

    public final boolean reviewed;

    public SaveReviewLambda(boolean reviewed, Continuation<? super SaveReviewLambda> completion) {
        super(2, (Continuation) completion);
        this.reviewed = reviewed;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // This check rethrows only a failure result; invoke always supplies Unit.
        ResultKt.throwOnFailure($result);
        MutablePreferences pref = (MutablePreferences) scope;
        pref.set(AdStrategy.alreadyReviewKey, Boolean.valueOf(this.reviewed));
        return Unit.INSTANCE;
    }

    // This field is filled only by create; the bare constructor leaves it null, so invokeSuspend
    // must not run on such an instance.
    public Object scope;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SaveReviewLambda lambda = new SaveReviewLambda(this.reviewed, (Continuation) completion);
        lambda.scope = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveReviewLambda) (Object) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
