package ads.settings

import com.fenletix.photos.common.ui.settings.SettingsActivity
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Adds a watched rewarded ad's reward to the coins, off the main thread. */
class RewardListener(private val activity: SettingsActivity) : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        CoroutineScope(Dispatchers.IO).launch {
            rewardAmountJob(activity, rewardItem)
        }
    }
}
