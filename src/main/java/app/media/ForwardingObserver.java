package app.media;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes each observed value, null included, to callback unchanged.
 */
public final class ForwardingObserver implements Observer {

    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        Function1 callback = this.callback;
        int spanCount = MediaFragment.spanCount;
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(obj);
    }

    public ForwardingObserver(Function1 callback) {
        this.callback = callback;
    }
}
