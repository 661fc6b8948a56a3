package ads.settings

import android.util.Log
import com.fenletix.photos.common.ui.settings.SettingsActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** The rewarded ad's full-screen events on the settings screen; the reward itself comes through RewardListener. */
class AdDismissCallback(private val activity: SettingsActivity) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        Log.d(TAG, "Rewarded ad dismissed on ${activity.localClassName}")
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.w(TAG, "Rewarded ad failed to show: ${adError.message}")
    }

    companion object {
        private const val TAG = "AdDismissCallback"
    }
}
