/*
 * Static forwarders to AndroidX ContextCompat for colour and drawable look-ups by resource id; the
 * nested Drawables class holds the drawable one.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** The viewer's name for ContextCompat's colour and drawable look-ups. */
public final class ContextResources {
    /**
     * Holds only static methods, so it is never instantiated.
     */
    private ContextResources() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static final class Drawables {
        private Drawables() {
        }

        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
