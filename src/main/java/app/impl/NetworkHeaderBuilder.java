/*
 * Collects header entries into an insertion-ordered map and wraps the map in a NetworkHeader.
 */
package app.impl;

import java.util.LinkedHashMap;

import headers.HeaderBuilder;

public final class NetworkHeaderBuilder
        extends HeaderBuilder {
    public NetworkHeaderBuilder() {
        super(1);
    }

    public final void putNetwork(NetworkInfo networkInfo) {
        // Each put stores the NetworkInfo under the key "Network", so a later call replaces the
        // earlier value.
        put(
                "Network",
                networkInfo);
    }

    public final NetworkHeader build() {
        return new NetworkHeader((LinkedHashMap) map);
    }
}
