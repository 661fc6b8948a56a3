// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// native ad view manager whose views the signals describe.
package app.signal;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import java.util.Map;

import app.impl.SignalListener;

public class AdViewHost {
    public Context context;
    public NativeViews nativeViews;
    public Point touchPoint;
    public Point clickPoint;
    public SignalHandler signalHandler;

    public static class NativeViews {
        public Map assetViews;
        public View adView;
    }

    public interface SignalHandler {
        void handle(String tag, String name, SignalListener listener);
    }
}
