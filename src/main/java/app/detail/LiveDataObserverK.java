package app.detail;

/**
 * Adapts a c8.l_2 to the observer type by forwarding every value to it.
 */
public final class LiveDataObserverK implements androidx.lifecycle.v_2 {
    public final c8.l_2 callback;

    public LiveDataObserverK(c8.l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object value) {
        c8.l_2 callback = this.callback;
        int flag = PhotoDetailFragment.DEFAULT_FLAG;
        d8.i_2.e(callback, "$tmp0");
        // Each observed value goes to callback.i unchanged.
        callback.i(value);
    }

}
