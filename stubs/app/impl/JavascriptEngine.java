// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// engine that runs a named JavaScript call.
package app.impl;

import org.json.JSONObject;

public interface JavascriptEngine {
    FutureResult invoke(String name, JSONObject args);
}
