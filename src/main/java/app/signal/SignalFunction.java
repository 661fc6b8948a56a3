/*
 * One function object with two behaviours chosen by type, and its three untyped fields mean
 * different things in each. Type 0 puts the supplied engine into a one-element array. It then
 * builds a JSON object of asset, ad view, scroll and lock-screen signals from the host's views,
 * adds a click signal only for one interface name, and returns the engine's asynchronous call of
 * that interface with the JSON. Any other type collects view signals at once and wraps them in an
 * already completed result.
 */
package app.signal;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.impl.AsyncResultFunction;
import app.impl.FutureResult;
import app.impl.FutureResults;
import app.impl.JavascriptEngine;
import app.impl.ViewSignalOptions;
import app.impl.ViewSignalSource;
import app.impl.ViewSignals;
import signals.ViewSignalBuilder;

public final class SignalFunction implements AsyncResultFunction {
    /**
     * For type 0 these hold the host, a one-element engine array and the interface name; for any
     * other type they hold the signal source, the ad view and the signal options.
     */
    public final Object owner;
    public final Object results;
    public final Object payload;
    public final int type;

    @Override
    public final FutureResult transform(Object obj) throws JSONException {
        FutureResult result;
        switch (this.type) {
            case 0:
                AdViewHost host = (AdViewHost) this.owner;
                JavascriptEngine[] engineHolder = (JavascriptEngine[]) this.results;
                String webViewJavascriptInterfaceName = (String) this.payload;
                JavascriptEngine signal = (JavascriptEngine) obj;
                // Throws NullPointerException at once if owner is null, before the engine holder
                // is written.
                host.getClass();
                // Writes the engine into slot 0 so a caller sharing the same array can reach it
                // later; the array needs at least one element.
                engineHolder[0] = signal;
                JSONObject assetViewJson = ViewSignalBuilder.assetViewSignal(
                        host.context,
                        host.nativeViews.assetViews,
                        host.nativeViews.assetViews,
                        host.nativeViews.adView
                );
                JSONObject adViewJson = ViewSignalBuilder.adViewSignal(host.context, host.nativeViews.adView);
                JSONObject scrollViewJson = ViewSignalBuilder.scrollViewSignal(host.nativeViews.adView);
                JSONObject lockScreenJson = ViewSignalBuilder.lockScreenSignal(host.context, host.nativeViews.adView);
                JSONObject signalJson = new JSONObject();
                signalJson.put("asset_view_signal", assetViewJson);
                signalJson.put("ad_view_signal", adViewJson);
                signalJson.put("scroll_view_signal", scrollViewJson);
                signalJson.put("lock_screen_signal", lockScreenJson);
                // Putting the constant first keeps a null interface name from throwing here.
                if ("google.afma.nativeAds.getPublisherCustomRenderedClickSignals".equals(
                        webViewJavascriptInterfaceName)) {
                    signalJson.put("click_signal", ViewSignalBuilder.clickSignal(null,
                            host.context, host.touchPoint, host.clickPoint));
                }
                return signal.invoke(
                        webViewJavascriptInterfaceName,
                        signalJson
                );
            // Type 0 returns inside its own case, so only this branch reaches the shared return
            // below.
            default:
                ViewSignalSource provider = (ViewSignalSource) this.owner;
                View adView = (View) this.results;
                ViewSignalOptions options = (ViewSignalOptions) this.payload;
                result = FutureResults.immediate(ViewSignals.collect(provider.source, adView, options));
        }
        return result;
    }

    public SignalFunction(Object owner, Object results, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.results = results;
        this.payload = payload;
    }

}
