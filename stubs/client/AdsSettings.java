// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// SDK settings; its flag store answers each flag with its default.
package client;

import app.impl.Flag;

public final class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();

    public final FlagStore flagStore = new FlagStore();

    public static class FlagStore {
        public Object get(Flag flag) {
            return flag.defaultValue;
        }
    }
}
