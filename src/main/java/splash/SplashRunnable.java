package splash;

import android.content.Intent;

import com.fenletix.photos.MainActivity;
import com.fenletix.photos.SplashActivity;

/**
 * Posted by SplashActivity once its animation is under way: opens the home screen and closes the splash.
 */
public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
