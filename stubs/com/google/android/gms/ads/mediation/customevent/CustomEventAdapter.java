// Stand-in for com.google.android.gms.ads.mediation.customevent.CustomEventAdapter (play-services-ads,
// not usable here): app.task.EventDispatcherImpl only keeps a reference to one.
package com.google.android.gms.ads.mediation.customevent;

public final class CustomEventAdapter {
}
