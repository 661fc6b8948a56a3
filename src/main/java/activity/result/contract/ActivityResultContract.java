package activity.result.contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import d8.i_2;

/**
 * Turns an input into a launch Intent, and turns the returned result code and data into O.
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Carries a result that is available without launching anything, and value is stored as given.
     */
    public static final class SynchronousResult<T> {
        public final T value;

        public SynchronousResult(T t) {
            this.value = t;
        }
    }

    public abstract Intent createIntent(ComponentActivity context, Object i);

    public abstract O parseResult(int i, Intent intent);

    // No synchronous result unless a subclass provides one.
    public ActivityResultContract.SynchronousResult getSynchronousResult(ComponentActivity context, Object i) {
        i_2.e(context, "context");
        return null;
    }
}
