// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): maps a
// failure to an ad error (code 0, internal error).
package app.impl;

import client.AdError;

public final class AdErrors {
    public static AdError fromThrowable(Throwable throwable, Object requestInfo) {
        return new AdError(0, String.valueOf(throwable.getMessage()));
    }
}
