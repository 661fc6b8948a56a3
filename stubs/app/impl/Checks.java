// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// component graph checks (Dagger's Preconditions).
package app.impl;

public final class Checks {
    public static Object checkNotNull(Object value) {
        if (value == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
