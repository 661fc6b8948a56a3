/*
 * Turns a message map's "gesture" entry into a Gesture dispatched to a GestureController.
 */
package app.impl;

import android.text.TextUtils;

import java.util.HashMap;

public final class GestureHandler implements Handler {
    public final GestureController gestureController;

    public GestureHandler(GestureController gestureController) {
        this.gestureController = gestureController;
    }

    @Override
    public final void handle(HashMap data) {
        String gesture = (String) data.get("gesture");

        // A missing, null or empty gesture returns without dispatching anything.
        if (TextUtils.isEmpty(gesture)) {
            return;
        }

        // Matching is exact and case-sensitive. "shake" and "flick" map to their gestures, and
        // anything else, such as "Shake", dispatches NONE. Every dispatch passes true.
        switch (gesture) {
            case "shake":
                gestureController.dispatch(Gesture.SHAKE, true);
                break;
            case "flick":
                gestureController.dispatch(Gesture.FLICK, true);
                break;
            default:
                gestureController.dispatch(Gesture.NONE, true);
                break;
        }
    }
}
