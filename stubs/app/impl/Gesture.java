// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// gestures an ad reacts to.
package app.impl;

public enum Gesture {
    SHAKE,
    FLICK,
    NONE
}
