// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// signal result.
package app.impl;

public final class SignalResult {
    public final Object value;
    public final int kind;

    public SignalResult(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
