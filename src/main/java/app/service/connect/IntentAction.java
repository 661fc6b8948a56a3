package app.service.connect;

import android.content.Intent;

import app.service.connect.v_2;

/**
 * The Intent passed in is kept as given and may be null.
 */
public final class IntentAction extends v_2 {
    public final Intent intent;

    public IntentAction(Intent intent, n4.f_2 callback) {
        this.intent = intent;
    }

    @Override
    public final void a() {
        Intent intent = this.intent;
        if (intent != null) {
            throw null;
        }
    }
}
