/*
 * Adapts a Function1 into a LiveData Observer, passing each changed value to the function and
 * discarding its result.
 */
package app.album;

import androidx.lifecycle.Observer;

import app.callback.Function1;

public final class ChangeObserver implements Observer {
	public final Function1 function;

	public ChangeObserver(Function1 function) {
		this.function = function;
	}

	public final void onChanged(Object value) {
		function.invoke(value);
	}
}
