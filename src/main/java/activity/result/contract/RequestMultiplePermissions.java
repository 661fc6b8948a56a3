/*
 * Implements a contract that requests a set of runtime permissions. createIntent packs the
 * permission names into a request-permissions Intent. getSynchronousResult skips the launch when
 * every requested permission is already granted. parseResult turns the returned names and grant
 * codes into a map from each permission name to a granted flag. Inputs arrive as the raw generic
 * Object and are cast to String arrays, so any other input type fails with a ClassCastException.
 */
package activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestMultiplePermissions extends ActivityResultContract {

    @Override
    public final SynchronousResult getSynchronousResult(Context context, Object o) {
        String[] permissionNames = (String[]) o;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissionNames, "input");
        // An empty request is answered at once with an empty map, so nothing is launched.
        if (permissionNames.length == 0) {
            return new SynchronousResult<>(MapsKt.emptyMap());
        }
        // Stops at the first permission not granted, because a single denial is enough to require
        // the system request.
        boolean allGranted = true;
        for (String permission : permissionNames) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            // Every name maps to true. mapCapacity sizes the table for the element count, and the
            // floor of 16 keeps small requests at the default size. Duplicate names collapse into
            // one entry.
            int capacity = MapsKt.mapCapacity(permissionNames.length);
            Map<String, Boolean> grantedMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (String permission : permissionNames) {
                grantedMap.put(permission, Boolean.TRUE);
            }
            return new SynchronousResult<>(grantedMap);
        }
        // A null synchronous result tells the launcher to start the Intent and deliver the outcome
        // through parseResult.
        return null;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] permissionGrantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (permissionGrantResults != null && permissions != null) {
                ArrayList<Boolean> grantedList = new ArrayList<>(permissionGrantResults.length);
                for (int result : permissionGrantResults) {
                    grantedList.add(Boolean.valueOf(result == PackageManager.PERMISSION_GRANTED));
                }
                ArrayList<String> permissionList = new ArrayList<>();
                for (String permission : permissions) {
                    // Null entries in the returned names array are skipped before pairing.
                    if (permission != null) {
                        permissionList.add(permission);
                    }
                }
                // Pair each permission with its grant result, up to the shorter list.
                Iterator<String> permissionIterator = permissionList.iterator();
                Iterator<Boolean> grantedIterator = grantedList.iterator();
                // The capacity is the smaller of the two list sizes. For example, 3 names and 2
                // grant codes give 2 pairs, and the third name gets no entry.
                ArrayList<Pair<String, Boolean>> pairs = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(permissionList, 10), CollectionsKt.collectionSizeOrDefault(grantedList, 10)));
                while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
                    String permission = permissionIterator.next();
                    Boolean granted = grantedIterator.next();
                    pairs.add(new Pair<>(permission, granted));
                }
                // If a name appears twice, the later pair's value wins in the resulting map.
                return MapsKt.toMap(pairs);
            }
        }
        // A non-OK result code, a null Intent, or a missing names or results extra all yield an
        // empty map.
        return MapsKt.emptyMap();
    }

    @Override
    public final Intent createIntent(Context context, Object o) {
        String[] permissionNames = (String[]) o;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissionNames, "input");
        // parseResult reads the permission names back from the returned Intent under this same
        // PERMISSIONS extra key.
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissionNames);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return putExtra;
    }
}
