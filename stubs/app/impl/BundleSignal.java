// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// signal that is a Bundle.
package app.impl;

import android.os.Bundle;

public final class BundleSignal {
    public final Bundle bundle;
    public final int kind;

    public BundleSignal(Bundle bundle, int kind) {
        this.bundle = bundle;
        this.kind = kind;
    }
}
