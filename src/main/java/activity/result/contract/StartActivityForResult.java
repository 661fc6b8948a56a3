package activity.result.contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import d8.i_2;

public final class StartActivityForResult extends ActivityResultContract {

    @Override
    public final Object parseResult(int i, Intent intent) {
        // The result code and data are wrapped as they are, and no code is treated as a failure.
        return new ActivityResult(i, intent);
    }

    @Override
    public final Intent createIntent(ComponentActivity componentActivity, Object o) {
        // The input Intent is used as the launch Intent without any change.
        Intent intent = (Intent) o;
        i_2.e(componentActivity, "context");
        i_2.e(intent, "input");
        return intent;
    }

}
