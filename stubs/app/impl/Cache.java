// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// state shared by signal collections.
package app.impl;

import java.util.concurrent.atomic.AtomicBoolean;

public class Cache {
    public final AtomicBoolean flag = new AtomicBoolean();
}
