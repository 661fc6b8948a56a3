// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a flag
// with its default value.
package app.impl;

import client.AdsSettings;

public final class Flag {
    public final Object defaultValue;

    public Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return AdsSettings.instance.flagStore.get(this);
    }
}
