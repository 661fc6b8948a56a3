/*
 * Decides whether a loaded interstitial ad is kept on a MediaFragment. The function suspends until
 * removeAdsFlow emits its first value. It then sets the fragment's interstitialAd to null when
 * that value is true, and to the ad otherwise.
 */
package app.media

import kotlinx.coroutines.flow.first
import androidx.fragment.app.FragmentActivity
import app.data.removeAdsFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlin.coroutines.Continuation

suspend fun loadAdSuspend(activity: FragmentActivity, fragment: MediaFragment, ad: InterstitialAd) {
    val source = removeAdsFlow(activity)

    val skipAd: Boolean = source.first()

    // The assignment runs in a new main-thread scope, so loadAdSuspend returns before
    // interstitialAd is set.
    CoroutineScope(Dispatchers.Main).launch {
        fragment.interstitialAd = if (skipAd) {
            null
        } else {
            ad
        }
    }
}

/** loadAdSuspend as the coroutine block that InterstitialLoadHandler launches; completion is unused. */
class LoadAdSuspend(
    private val activity: FragmentActivity,
    private val fragment: MediaFragment,
    private val ad: InterstitialAd,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = loadAdSuspend(activity, fragment, ad)
}
