// Stand-in for com.google.android.gms.ads.MediaContent (play-services-ads, not usable here): the
// media of a native ad, as app.ui.MediaView holds it; no member of it is called.
package com.google.android.gms.ads;

public interface MediaContent {
}
