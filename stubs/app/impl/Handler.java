// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// handler of a message map.
package app.impl;

import java.util.HashMap;

public interface Handler {
    void handle(HashMap data);
}
