// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (play-services-ads, not usable
// here): the events of a shown interstitial or rewarded ad; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
