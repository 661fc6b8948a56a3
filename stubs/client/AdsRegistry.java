// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// SDK's registry of shared objects.
package client;

import app.impl.AdsConfig;

public final class AdsRegistry {
    public static final AdsRegistry instance = new AdsRegistry();

    public final AdsConfig config = new AdsConfig();
}
