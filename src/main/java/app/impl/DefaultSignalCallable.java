/*
 * Callable whose every call returns a SignalResult with a null value and the code 1.
 */
package app.impl;

import java.util.concurrent.Callable;

public final class DefaultSignalCallable implements Callable {

  /**
   * One shared instance suffices, because the class holds no state.
   */
  public final static DefaultSignalCallable INSTANCE = new DefaultSignalCallable();

  @Override
  public final Object call() {
    return new SignalResult(null, 1);
  }
}
