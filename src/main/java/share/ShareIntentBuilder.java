package share;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ShareCompat;

/** The viewer's name for ShareCompat.IntentBuilder, with the ACTION_SEND intent it builds at hand. */
public class ShareIntentBuilder extends ShareCompat.IntentBuilder {
    public final Intent intent;

    public ShareIntentBuilder(Context context) {
        super(context);
        intent = super.getIntent();
    }
}
