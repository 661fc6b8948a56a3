/*
 * Abstract base for activity result contracts. Subclasses build the launch Intent from an input
 * and turn the result code and returned Intent into an output, and they may answer synchronously
 * without launching.
 */
package activity.result.contract;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityResultContract<I, O> extends androidx.activity.result.contract.ActivityResultContract<I, O> {

    public abstract Intent createIntent(Context context, I i);

    public abstract O parseResult(int i, Intent intent);

    // No synchronous result unless a subclass provides one.
    public ActivityResultContract.SynchronousResult<O> getSynchronousResult(Context context, I i) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }
}
