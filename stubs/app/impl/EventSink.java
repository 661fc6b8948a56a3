// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a sink
// of named events.
package app.impl;

import java.util.Map;

public interface EventSink {
    void dispatch(String name, Map params);
}
