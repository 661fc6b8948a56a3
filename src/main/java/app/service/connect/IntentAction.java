package app.service.connect;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.internal.zag;

/**
 * Extends zag with an Intent given at construction. zaa does nothing when that Intent is null.
 */
public final class IntentAction extends zag {
    public final Intent intent;

    public IntentAction(Intent intent, LifecycleFragment callback) {
        this.intent = intent;
    }

    @Override
    public final void zaa() {
        Intent intent = this.intent;
        if (intent != null) {
            throw null;
        }
    }
}
