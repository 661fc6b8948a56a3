/*
 * Suspending edit block that stores the captured time as a Long under AdStrategy.appFirstOpenKey,
 * replacing any earlier value. invoke calls create to build a fresh copy that holds the same time,
 * and create binds the MutablePreferences argument to scope. invoke then runs invokeSuspend on
 * that copy with Unit as the result, so the write happens at once and nothing suspends.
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
 * AdStrategy.saveAppFirstOpenTime 中写入偏好的挂起 Lambda -- 等价于
 * <code>
 * preferences[appFirstOpenKey] = time
 * </code>
 */
@DebugMetadata(c = "com.fenletix.photos.common.utils.AdStrategy$saveAppFirstOpenTime$2", f = "AdStrategy.kt", l = {}, m = "invokeSuspend")
public final class SaveAppFirstOpenTimeLambda extends LambdaImpl implements Function2 {

    public final long time;

    public SaveAppFirstOpenTimeLambda(long time, Continuation<? super SaveAppFirstOpenTimeLambda> completion) {
        super(2, (Continuation) completion);
        this.time = time;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        MutablePreferences pref = (MutablePreferences) scope;
        // The value is written exactly as captured, with no check on range or sign.
        pref.set(AdStrategy.appFirstOpenKey, Long.valueOf(this.time));
        return Unit.INSTANCE;
    }

    // This field is set only through create. invokeSuspend casts it, so calling it on an instance
    // from the bare constructor fails.
    public Object scope;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SaveAppFirstOpenTimeLambda lambda = new SaveAppFirstOpenTimeLambda(this.time, (Continuation) completion);
        lambda.scope = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Every call makes a new instance, so the lambda that receives invoke never holds a scope
        // itself.
        return ((SaveAppFirstOpenTimeLambda) (Object) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
