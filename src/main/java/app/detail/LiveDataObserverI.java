package app.detail;

/**
 * Adapts a Function1 to the observer type by forwarding every value to it.
 */
public final class LiveDataObserverI implements androidx.lifecycle.Observer {
    public final kotlin.jvm.functions.Function1 callback;

    public LiveDataObserverI(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$tmp0");
        // Each observed value goes to callback.invoke unchanged.
        callback.invoke(value);
    }
}
