/*
 * Suspending edit block that writes the captured time as a Long under AdStrategy.lastShowTimeKey.
 * invoke calls create, which copies the time into a new instance and sets its scope to the
 * MutablePreferences being edited. invoke then calls invokeSuspend on that copy, which checks the
 * result, writes the value and returns Unit in one step.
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
 * AdStrategy.saveLastShowTime 中写入偏好的挂起 Lambda：保存上次展示的时间
 */
@DebugMetadata(c = "com.fenletix.photos.common.utils.AdStrategy$saveLastShowTime$2", f = "AdStrategy.kt", l = {}, m = "invokeSuspend")
public final class SaveLastShowTimeLambda extends LambdaImpl implements Function2 {

    public final long time;

    public SaveLastShowTimeLambda(long time, Continuation<? super SaveLastShowTimeLambda> completion) {
        super(2, (Continuation) completion);
        this.time = time;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Unit is passed in by invoke, so this check passes on that path and a failure result
        // would be rethrown.
        ResultKt.throwOnFailure($result);
        MutablePreferences pref = (MutablePreferences) scope;
        // The value overwrites the stored one as is; for example, time 0 is saved as 0L.
        pref.set(AdStrategy.lastShowTimeKey, Long.valueOf(this.time));
        return Unit.INSTANCE;
    }

    // invokeSuspend reads the preferences to edit from here, and only create fills it in.
    public Object scope;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SaveLastShowTimeLambda lambda = new SaveLastShowTimeLambda(this.time, (Continuation) completion);
        lambda.scope = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveLastShowTimeLambda) (Object) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
