// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// provider of a set.
package app.impl;

import java.util.Set;

public interface SetProvider extends SignalProvider {
    @Override
    Set get();
}
