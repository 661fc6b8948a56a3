package com.fenletix.photos;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as Android would under Robolectric: the launcher activity, its hand-over, the user's answers. */
public final class AppRun {
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AppRun() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        freshEventBus();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * A new process has a new default EventBus. Robolectric keeps statics from test to test but drops what was
     * queued on the main looper, so a main-thread delivery queued as the last test ended would leave the old bus
     * waiting for it, and it would deliver nothing more.
     */
    private static void freshEventBus() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one started last, with its intent. */
    public static ActivityController<? extends Activity> follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** The user's answer to the storage prompt the activity showed last. */
    public static void answerStoragePrompt(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) shadowOf(app()).grantPermissions(request.requestedPermissions);
        else java.util.Arrays.fill(results, -1);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper (and lets background work land) until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + state());
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Where the wait was made, each activity Android knows with its stage and album count, the night mode. */
    private static String state() {
        StringBuilder out = new StringBuilder(String.valueOf(new Throwable().getStackTrace()[2]));
        for (Stage stage : Stage.values()) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                out.append("; ").append(activity.getClass().getSimpleName()).append('@').append(Integer.toHexString(System.identityHashCode(activity))).append(' ').append(stage);
                album.AlbumFragment list = activity instanceof androidx.fragment.app.FragmentActivity ? albumList(activity) : null;
                if (list != null) out.append(", albums ").append(list.displayedAlbums.size());
            }
        }
        return out.append("; night mode ").append(androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode()).toString();
    }

    /** The home screen's album list, once its fragment is in place. */
    public static album.AlbumFragment albumList(Activity home) {
        Object fragment = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment instanceof album.AlbumFragment ? (album.AlbumFragment) fragment : null;
    }

    /** Lets time pass on the main looper. */
    public static void idle(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Draws the activity's window at 1080x1920 into target/name.png (needs NATIVE graphics). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
