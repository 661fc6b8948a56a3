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

/**
 * One function for two jobs, chosen by type. With 0 it gathers view signals and passes them to a
 * JavaScript engine. With any other value it collects view signals directly. What owner, results
 * and payload hold depends on type.
 */
public final class SignalFunction implements AsyncResultFunction {
    public final Object owner;
    public final Object results;
    public final Object payload;
    public final int type;

    @Override
    public final FutureResult transform(Object obj) throws JSONException {
        FutureResult result;
        switch (this.type) {
            case 0:
                AdViewHost manager = (AdViewHost) this.owner;
                JavascriptEngine[] engineHolder = (JavascriptEngine[]) this.results;
                String webViewJavascriptInterfaceName = (String) this.payload;
                JavascriptEngine signal = (JavascriptEngine) obj;
                // Throws NullPointerException here if the owner is null, before any signal work
                // starts.
                manager.getClass();
                // Hands the engine back through the caller's one-element holder array.
                engineHolder[0] = signal;
                JSONObject jSONObjectC = ViewSignalBuilder.assetViewSignal(
                        manager.context,
                        manager.nativeViews.assetViews,
                        manager.nativeViews.assetViews,
                        manager.nativeViews.adView
                );
                JSONObject jSONObjectF = ViewSignalBuilder.adViewSignal(manager.context, manager.nativeViews.adView);
                JSONObject jSONObjectE = ViewSignalBuilder.scrollViewSignal(manager.nativeViews.adView);
                JSONObject jSONObjectD = ViewSignalBuilder.lockScreenSignal(manager.context, manager.nativeViews.adView);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("asset_view_signal", jSONObjectC);
                jSONObject.put("ad_view_signal", jSONObjectF);
                jSONObject.put("scroll_view_signal", jSONObjectE);
                jSONObject.put("lock_screen_signal", jSONObjectD);
                // Click signals are added only for this interface name. Every other name gets the
                // four view signals alone.
                if ("google.afma.nativeAds.getPublisherCustomRenderedClickSignals".equals(
                        webViewJavascriptInterfaceName)) {
                    jSONObject.put("click_signal", ViewSignalBuilder.clickSignal(null,
                            manager.context, manager.touchPoint, manager.clickPoint));
                }
                return signal.invoke(
                        webViewJavascriptInterfaceName,
                        jSONObject
                );
            default:
                ViewSignalSource provider = (ViewSignalSource) this.owner;
                View adView = (View) this.results;
                ViewSignalOptions options = (ViewSignalOptions) this.payload;
                // ViewSignals.collect runs on the calling thread before its result is wrapped.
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
