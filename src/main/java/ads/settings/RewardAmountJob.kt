package ads.settings

import android.os.RemoteException
import androidx.datastore.preferences.core.edit
import app.data.SaveRemoveAdsCoinsAction
import app.data.dataStore
import com.bumptech.glide.manager.g_2
import com.fenletix.photos.common.ui.settings.SettingsActivity
import kotlinx.coroutines.flow.first
import app.impl.d60
import app.impl.n90
import app.impl.q60

suspend fun rewardAmountJob(activity: SettingsActivity, rewardItem : q60) {
    val coins = g_2.f(activity).first()
    // A missing reward or a RemoteException gives 0, leaving coins unchanged. Otherwise 10 coins
    // plus a reward of 5 become 15.
    val amount = try {
        (rewardItem.k as d60?)?.a() ?: 0
    } catch (e: RemoteException) {
        n90.h("Could not forward getAmount to RewardItem", e)
        0
    }

    activity.dataStore.edit(SaveRemoveAdsCoinsAction(coins + amount, null))
}
