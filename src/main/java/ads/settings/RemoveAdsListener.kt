/*
 * Handles the two choices of the remove-ads dialog on the settings screen: spending coins to turn
 * ads off, or loading a rewarded video ad to earn coins. onRemoveAds reads the stored coin count
 * on an IO coroutine, writes the reduced count and the removed flag to the data store, then
 * switches to the main thread to update the screen. onWatchVideo shows a blocking progress dialog
 * and starts a rewarded ad load. The load callback dismisses that dialog and, on success, shows
 * the ad.
 */
package ads.settings

import android.app.ProgressDialog
import android.view.View
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.data.SaveIsRemoveAdsAction
import app.data.SaveRemoveAdsCoinsAction
import app.data.dataStore
import app.event.AdsRemovedEvent
import ads.dialog.RemoveAdsDialog
import app.data.removeAdsCoinsFlow
import com.fenletix.photos.R
import com.fenletix.photos.common.ui.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import org.greenrobot.eventbus.EventBus

class RemoveAdsListener(private val activity: SettingsActivity) : RemoveAdsDialog.RemoveAdsCallback {

    override fun onRemoveAds() {
        // Data store reads and writes suspend, so the work runs off the main thread; the coin
        // count is read once with first() rather than observed.
        CoroutineScope(Dispatchers.IO).launch {
            val coins = removeAdsCoinsFlow(activity).first()
            // Deducts 30 coins from the count just read, e.g. 45 becomes 15, before the removed
            // flag is saved.
            activity.dataStore.edit(SaveRemoveAdsCoinsAction(coins - 30, null) as suspend (MutablePreferences) -> Unit)
            activity.dataStore.edit(SaveIsRemoveAdsAction(true, null) as suspend (MutablePreferences) -> Unit)

            // The dialog, the event post and the view change touch the UI, so they run on the main
            // dispatcher, and only after both edits have finished.
            CoroutineScope(Dispatchers.Main).launch {
                SettingsActivity.showAdsRemovedDialog(activity)
                EventBus.getDefault().post(AdsRemovedEvent())
                activity.mAdView.visibility = View.GONE
            }
        }
    }

    /**
     * Holds the progress dialog so it is dismissed whether the load fails or succeeds.
     */
    class RewardedAdCallback(private val dialog: ProgressDialog, private val activity: SettingsActivity) : RewardedAdLoadCallback() {

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            dialog.dismiss()
        }

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            dialog.dismiss()

            // Create a full screen callback to show an ad.
            rewardedAd.fullScreenContentCallback = AdDismissCallback(activity)

            // Show the ad.
            rewardedAd.show(activity, RewardListener(activity))
        }
    }

    override fun onWatchVideo() {
        ProgressDialog(activity).apply {
            setMessage(activity.getString(R.string.loading))
            // The dialog cannot be cancelled by the user, so only RewardedAdCallback closes it
            // once the load ends.
            setCancelable(false)
            show()

            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(
                activity,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest,
                RewardedAdCallback(this, activity)
            )
        }
    }
}
