// Stand-in for the Google Mobile Ads SDK's initialisation status: the stand-in has no mediation adapters.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
