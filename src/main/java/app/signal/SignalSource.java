/*
 * Abstract source that exposes asynchronous signal settings and a synchronous signal
 * configuration.
 */
package app.signal;

import app.impl.FutureResult;
import app.impl.SignalConfig;

public abstract class SignalSource {

    public abstract FutureResult getSignalSettings();

    public abstract SignalConfig getSignalConfig();
}
