package app.media;

/** The grid's interstitial load callback type: the Mobile Ads SDK's own. */
public abstract class InterstitialAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
}
