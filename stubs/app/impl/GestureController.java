// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// receiver of recognised gestures.
package app.impl;

public interface GestureController {
    void dispatch(Gesture gesture, boolean fromUser);
}
