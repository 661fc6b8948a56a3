// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// network request header.
package app.impl;

import java.util.LinkedHashMap;

public final class NetworkHeader {
    public final LinkedHashMap values;

    public NetworkHeader(LinkedHashMap values) {
        this.values = values;
    }
}
