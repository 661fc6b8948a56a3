/*
 * Suspending edit block that stores the captured count plus one under AdStrategy.editExifTimesKey.
 * invoke first calls create, which makes a fresh copy with the same count and binds the
 * MutablePreferences argument to scope. It then runs invokeSuspend on that copy, which casts
 * scope, writes the value and returns Unit without suspending.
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
 * AdStrategy.increaseEditExifTimes 中写入偏好的挂起 Lambda：把编辑 EXIF 的次数加一后保存
 */
@DebugMetadata(c = "com.fenletix.photos.common.utils.AdStrategy$increaseEditExifTimes$2", f = "AdStrategy.kt", l = {}, m = "invokeSuspend")
public final class IncreaseEditExifTimesLambda extends LambdaImpl implements Function2 {

    public final int count;

    public IncreaseEditExifTimesLambda(int count, Continuation<? super IncreaseEditExifTimesLambda> completion) {
        super(2, (Continuation) completion);
        this.count = count;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed result is rethrown here. invoke always passes Unit, so that path goes straight
        // on.
        ResultKt.throwOnFailure($result);
        MutablePreferences pref = (MutablePreferences) scope;
        // Count 3 stores 4; at Integer.MAX_VALUE the int addition wraps to Integer.MIN_VALUE.
        pref.set(AdStrategy.editExifTimesKey, Integer.valueOf(this.count + 1));
        return Unit.INSTANCE;
    }

    // Only create sets this field. An instance made directly by the constructor has it null, and
    // the write would then fail.
    public Object scope;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        IncreaseEditExifTimesLambda lambda = new IncreaseEditExifTimesLambda(this.count, (Continuation) completion);
        lambda.scope = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((IncreaseEditExifTimesLambda) (Object) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
