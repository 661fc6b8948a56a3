/*
 * Finds whether Google Play services can serve an API client. It calls GoogleApiAvailability at
 * most once per minimum APK version and caches each result in a SparseIntArray keyed by that
 * version. A cached success for a higher version is reused for a lower one without a lookup.
 */
package app.service.connect;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;

public final class ApiAvailabilityResolver {
    /**
     * Not final, so a different lookup can be assigned later. Results cached before then stay in
     * the cache.
     */
    public GoogleApiAvailabilityLight availabilityLookup;
    public final SparseIntArray cache;

    public ApiAvailabilityResolver() {
        GoogleApiAvailability availabilityHelper = GoogleApiAvailability.getInstance();
        this.cache = new SparseIntArray();
        this.availabilityLookup = availabilityHelper;
    }

    /**
     * Returns 0 without any lookup when api.requiresGooglePlayServices() is false. Otherwise each
     * result is cached by the api.getMinApkVersion() value.
     */
    public final int resolveAvailability(Context context, Api.Client api) {
        int availability;
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(api);
        if (!api.requiresGooglePlayServices()) {
            return 0;
        }
        int minApkVersion = api.getMinApkVersion();
        // -1 marks a version with no cached entry. Codes from the lookup are stored as they are,
        // and 0 is ConnectionResult.SUCCESS.
        int cached = this.cache.get(minApkVersion, -1);
        if (cached == -1) {
            // 0 when a higher cached version is already known to be available, -1 otherwise
            int found = 0;
            int index = 0;
            while (true) {
                if (index >= this.cache.size()) {
                    found = -1;
                    break;
                }
                int keyAt = this.cache.keyAt(index);
                // Example: the cache holds 20 → 0 and minApkVersion is 10. Key 20 is higher and
                // available, so 10 gets 0 and no lookup runs. If 20 held any non-zero code, the
                // lookup would run for 10.
                if (keyAt > minApkVersion && this.cache.get(keyAt) == 0) {
                    break;
                }
                index++;
            }
            if (found == -1) {
                availability = this.availabilityLookup.isGooglePlayServicesAvailable(context, minApkVersion);
            } else {
                availability = found;
            }
            // The result is stored under this version whether it was looked up or inferred, so a
            // repeat call for 10 returns on the cache hit.
            this.cache.put(minApkVersion, availability);
            return availability;
        }
        return cached;
    }
}
