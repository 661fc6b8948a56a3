// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): builds
// the JSON view signals of a native ad from its views.
package signals;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewSignalBuilder {
    public static JSONObject assetViewSignal(Context context, Map assetViews, Map clickableViews, View adView) throws JSONException {
        JSONObject json = new JSONObject();
        if (assetViews != null) {
            for (Object name : assetViews.keySet()) {
                json.put(String.valueOf(name), clickableViews != null && clickableViews.containsKey(name));
            }
        }
        return json;
    }

    public static JSONObject adViewSignal(Context context, View adView) throws JSONException {
        JSONObject json = new JSONObject();
        if (adView != null) {
            json.put("width", adView.getWidth());
            json.put("height", adView.getHeight());
            json.put("shown", adView.isShown());
        }
        return json;
    }

    public static JSONObject scrollViewSignal(View adView) throws JSONException {
        boolean inScrollView = false;
        for (ViewParent p = adView == null ? null : adView.getParent(); p != null; p = p.getParent()) {
            inScrollView |= p instanceof ScrollView;
        }
        return new JSONObject().put("in_scroll_view", inScrollView);
    }

    public static JSONObject lockScreenSignal(Context context, View adView) throws JSONException {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return new JSONObject().put("locked", keyguard != null && keyguard.isKeyguardLocked());
    }

    public static JSONObject clickSignal(String clickData, Context context, Point touchPoint, Point clickPoint) throws JSONException {
        JSONObject json = new JSONObject();
        if (touchPoint != null) json.put("touch_x", touchPoint.x).put("touch_y", touchPoint.y);
        if (clickPoint != null) json.put("click_x", clickPoint.x).put("click_y", clickPoint.y);
        return json;
    }
}
