/*
 * Receives the result of loading an interstitial ad for a MediaFragment. On failure it drops any
 * stored ad. On success it launches a LoadAdSuspend coroutine on the IO dispatcher with the
 * activity, the fragment and the ad. Both paths reset the fragment's adRequested flag.
 */
package app.media;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class InterstitialLoadHandler extends InterstitialAdLoadCallback {

    public final MediaFragment owner;

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        MediaFragment mediaFragment = this.owner;
        mediaFragment.interstitialAd = null;
        mediaFragment.adRequested = false;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        FragmentActivity activity = this.owner.getActivity();
        // If the fragment is no longer attached, the loaded ad is not passed on, but adRequested
        // is still reset below.
        if (activity != null) {
            MediaFragment mediaFragment = this.owner;
            // A new CoroutineScope with its own Job is created for each load, so this work is not
            // cancelled with the fragment.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new LoadAdSuspend(activity, mediaFragment, ad, null));
        }
        this.owner.adRequested = false;
    }

    public InterstitialLoadHandler(MediaFragment owner) {
        this.owner = owner;
    }
}
