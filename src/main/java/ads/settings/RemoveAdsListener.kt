package ads.settings

import android.app.ProgressDialog
import android.view.View
import androidx.datastore.preferences.core.edit
import app.data.SaveIsRemoveAdsAction
import app.data.SaveRemoveAdsCoinsAction
import app.data.dataStore
import app.event.AdsRemovedEvent
import ads.dialog.RemoveAdsDialog
import com.bumptech.glide.manager.g_2
import com.fenletix.photos.R
import com.fenletix.photos.common.ui.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import o3.e_2
import o3.i_2

class RemoveAdsListener(private val activity: SettingsActivity) : RemoveAdsDialog.RemoveAdsCallback {

    override fun onRemoveAds() {
        // DataStore work runs on IO. The dialog, event and view updates are posted to Main because
        // views may only be touched on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val coins = g_2.f(activity).first()
            // 30 coins are deducted before the remove-ads flag is saved, so 45 coins become 15.
            activity.dataStore.edit(SaveRemoveAdsCoinsAction(coins - 30, null))
            activity.dataStore.edit(SaveIsRemoveAdsAction(true, null))

            CoroutineScope(Dispatchers.Main).launch {
                SettingsActivity.showAdsRemovedDialog(activity)
                a9.b_2.b().e(AdsRemovedEvent())
                activity.mAdView.visibility = View.GONE
            }
        }
    }

    class RewardedAdCallback(private val dialog: ProgressDialog, private val activity: SettingsActivity) : f4.b_2() {

        /**
         * Both load outcomes dismiss the loading dialog first.
         */
        override fun g(loadAdError: i_2) {
            dialog.dismiss()
        }

        override fun i(rewardedAd: f4.a_2) {
            dialog.dismiss()

            // Create a full screen callback to show an ad.
            rewardedAd.c(AdDismissCallback(activity))

            // Show the ad.
            rewardedAd.d(activity, RewardListener(activity))
        }
    }

    override fun onWatchVideo() {
        ProgressDialog(activity).apply {
            setMessage(activity.getString(R.string.loading))
            // The dialog is not cancelable, so it stays until one of the load callbacks dismisses
            // it.
            setCancelable(false)
            show()

            val adRequest = e_2(e_2.a_2())
            f4.a_2.b(
                activity,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest,
                RewardedAdCallback(this, activity)
            )
        }
    }
}
