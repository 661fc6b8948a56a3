// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here):
// collects the signals of an ad view.
package app.impl;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import signals.ViewSignalBuilder;

public final class ViewSignals {
    public static JSONObject collect(Context context, View adView, ViewSignalOptions options) throws JSONException {
        return ViewSignalBuilder.adViewSignal(context, adView);
    }
}
