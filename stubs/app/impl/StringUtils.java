// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): string
// helpers.
package app.impl;

public final class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
