/*
 * Adapts a Kotlin one-argument function to a LiveData Observer by passing each changed value
 * straight to it and ignoring its result.
 */
package app.media;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class ForwardingObserver implements Observer {

    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        callback.invoke(obj);
    }

    public ForwardingObserver(Function1 callback) {
        this.callback = callback;
    }
}
