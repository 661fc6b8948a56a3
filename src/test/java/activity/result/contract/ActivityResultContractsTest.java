/*
 * Checks the permission and start-for-result contracts in this package, first by calling
 * createIntent and parseResult directly, then through a ComponentActivity's ActivityResultRegistry
 * under Robolectric. The first test pins the request intent's action and extra, and how grant
 * codes pair with the requested names. The second shows a permission already held being answered
 * without any launch, and a started activity's result reaching the registered callback.
 */
package activity.result.contract;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // HeaApp is not in the build yet
public class ActivityResultContractsTest {
    /**
     * The same extra key is used in the request intent and in the result intent, where parseResult
     * reads the names back from it.
     */
    private static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";

    @Test
    public void requestMultiplePermissionsBuildsRequestAndPairsGrants() {
        RequestMultiplePermissions contract = new RequestMultiplePermissions();
        String[] permissions = {CAMERA, RECORD_AUDIO};
        Intent request = contract.createIntent(Robolectric.buildActivity(ComponentActivity.class).get(), permissions);
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", request.getAction());
        assertArrayEquals(permissions, request.getStringArrayExtra(EXTRA_PERMISSIONS));

        // Grant codes pair with names by index: 0 means granted and -1 means denied, so CAMERA
        // maps to true and RECORD_AUDIO maps to false.
        Intent result = new Intent().putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[] {0, -1});
        assertEquals(Map.of(CAMERA, true, RECORD_AUDIO, false), contract.parseResult(Activity.RESULT_OK, result));
        // A cancelled result gives an empty map, even though the intent still carries the names
        // and their grants.
        assertEquals(Map.of(), contract.parseResult(Activity.RESULT_CANCELED, result));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contractsWorkThroughTheActivityResultRegistry() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ActivityResultRegistry registry = activity.getActivityResultRegistry();
        List<Object> results = new ArrayList<>();
        // CAMERA is granted beforehand, so the launch below finds it already held.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // Already held: the synchronous result answers (posted) without a launch.
        registry.register("permissions", new RequestMultiplePermissions(), results::add).launch(new String[] {CAMERA});
        // Idling the main looper delivers the posted answer. Without it, results would still be
        // empty at the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Map.of(CAMERA, true), results.get(0));

        // This is a second registration under its own key. Its result lands at index 1, because
        // the permission answer took index 0.
        registry.register("pick", new StartActivityForResult(), results::add).launch(new Intent("com.example.PICK"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.example.PICK", started.intent.getAction());
        // receiveResult sends the result back through the activity, so the registry hands an
        // ActivityResult holding the code and data to results::add.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("id", 7));
        ActivityResult picked = (ActivityResult) results.get(1);
        assertEquals(Activity.RESULT_OK, picked.getResultCode());
        assertEquals(7, picked.getData().getIntExtra("id", 0));
    }
}
