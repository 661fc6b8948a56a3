package app.service.connect;

import android.content.Context;
import android.util.SparseIntArray;

import app.service.connect.l_2;

public final class ApiAvailabilityResolver {
    public l4.f_2 availabilityLookup;
    public final SparseIntArray cache;

    public ApiAvailabilityResolver() {
        l4.e_2 availabilityHelper = l4.e_2.d;
        this.cache = new SparseIntArray();
        this.availabilityLookup = availabilityHelper;
    }

    /**
     * Returns 0 without any lookup when api.e() is false. Otherwise each result is cached by the
     * api.g() value.
     */
    public final int resolveAvailability(Context context, m4.a_2.e_2 api) {
        int availability;
        l_2.d(context);
        l_2.d(api);
        if (!api.e()) {
            return 0;
        }
        int availabilityOf = api.g();
        // -1 marks an entry that is not cached.
        int cached = this.cache.get(availabilityOf, -1);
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
                // Example: with {12000: 0} cached, a request for 11000 returns 0 without calling
                // the lookup.
                if (keyAt > availabilityOf && this.cache.get(keyAt) == 0) {
                    break;
                }
                index++;
            }
            if (found == -1) {
                availability = this.availabilityLookup.c(context, availabilityOf);
            } else {
                availability = found;
            }
            // Both looked-up and inferred results are stored, so later calls for this value skip
            // the scan.
            this.cache.put(availabilityOf, availability);
            return availability;
        }
        return cached;
    }
}
