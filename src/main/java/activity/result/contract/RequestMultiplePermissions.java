package activity.result.contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import d8.i_2;

import j0.d_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import t7.e_2;

import u7.l_2;

public final class RequestMultiplePermissions extends ActivityResultContract {

    @Override
    public final SynchronousResult getSynchronousResult(ComponentActivity componentActivity, Object o) {
        String[] strArr = (String[]) o;
        i_2.e(componentActivity, "context");
        i_2.e(strArr, "input");
        // An empty input is answered at once, with no request launched.
        if (strArr.length == 0) {
            return new SynchronousResult<>(u7.i_2.j);
        }
        boolean allGranted = true;
        for (String permission : strArr) {
            // A nonzero check result counts as not granted and stops the scan early.
            if (b0.a_2.a(componentActivity, permission) != 0) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            int capacity = d_2.a(strArr.length);
            // Every permission is already held, so each one maps to TRUE. The capacity is never
            // below 16.
            Map<String, Boolean> grantedMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (String permission : strArr) {
                grantedMap.put(permission, Boolean.TRUE);
            }
            return new SynchronousResult<>(grantedMap);
        }
        // A null result means at least one permission is missing, so the caller has to launch the
        // request.
        return null;
    }

    @Override
    public final Object parseResult(int i, Intent intent) {
        // A result code of -1 means the request completed. Any other code, or a null intent, gives
        // the default empty-case value.
        if (i == -1 && intent != null) {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] permissionGrantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (permissionGrantResults != null && permissions != null) {
                ArrayList<Boolean> grantedList = new ArrayList<>(permissionGrantResults.length);
                for (int result : permissionGrantResults) {
                    // A grant result of 0 means granted, and every other value means denied.
                    grantedList.add(Boolean.valueOf(result == 0));
                }
                ArrayList<String> permissionList = new ArrayList<>();
                for (String permission : permissions) {
                    // Null permission names are left out of the result.
                    if (permission != null) {
                        permissionList.add(permission);
                    }
                }
                // Pair each permission with its grant result, up to the shorter list.
                Iterator<String> permissionIterator = permissionList.iterator();
                Iterator<Boolean> grantedIterator = grantedList.iterator();
                // The list is sized from the two lists; the pairing loop stops at whichever ends
                // first.
                ArrayList<e_2> pairs = new ArrayList<>(Math.min(u7.c_2.h(permissionList), u7.c_2.h(grantedList)));
                while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
                    String permission = permissionIterator.next();
                    Boolean granted = grantedIterator.next();
                    pairs.add(new e_2(permission, granted));
                }
                return l_2.c(pairs);
            }
        }
        return u7.i_2.j;
    }

    @Override
    public final Intent createIntent(ComponentActivity componentActivity, Object o) {
        String[] strArr = (String[]) o;
        i_2.e(componentActivity, "context");
        i_2.e(strArr, "input");
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr);
        i_2.d(putExtra, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return putExtra;
    }
}
