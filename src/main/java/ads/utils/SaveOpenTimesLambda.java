/*
 * Suspending edit block that stores the captured count under AdStrategy.openTimesKey, replacing
 * any stored value. Unlike the edit-EXIF block, it adds nothing to the count. invoke calls create
 * to make a copy bound to the MutablePreferences argument through scope, then runs invokeSuspend
 * on that copy, which writes once and returns Unit.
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
 * AdStrategy.saveOpenTimes 中写入偏好的挂起 Lambda：保存打开次数
 */
@DebugMetadata(c = "com.fenletix.photos.common.utils.AdStrategy$saveOpenTimes$2", f = "AdStrategy.kt", l = {}, m = "invokeSuspend")
public final class SaveOpenTimesLambda extends LambdaImpl implements Function2 {

    public final int count;

    public SaveOpenTimesLambda(int count, Continuation<? super SaveOpenTimesLambda> completion) {
        super(2, (Continuation) completion);
        this.count = count;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        MutablePreferences pref = (MutablePreferences) scope;
        // The count is boxed as given, so 0 or a negative value is stored unchanged.
        pref.set(AdStrategy.openTimesKey, Integer.valueOf(this.count));
        return Unit.INSTANCE;
    }

    // invokeSuspend needs this set before it runs, and only create sets it, so go through invoke
    // or create.
    public Object scope;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SaveOpenTimesLambda lambda = new SaveOpenTimesLambda(this.count, (Continuation) completion);
        lambda.scope = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Unit serves as the result, so the failure check in invokeSuspend passes.
        return ((SaveOpenTimesLambda) (Object) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
