/*
 * Adds the amount of an earned reward to the stored remove-ads coin count, reading the current
 * count once and writing the sum back through the data store.
 */
package ads.settings

import android.os.RemoteException
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.data.SaveRemoveAdsCoinsAction
import app.data.dataStore
import app.data.removeAdsCoinsFlow
import com.fenletix.photos.common.ui.settings.SettingsActivity
import kotlinx.coroutines.flow.first
import app.impl.SdkLog
import com.google.android.gms.ads.rewarded.RewardItem

suspend fun rewardAmountJob(activity: SettingsActivity, rewardItem : RewardItem) {
    val coins = removeAdsCoinsFlow(activity).first()
    // A RemoteException gives 0, leaving coins unchanged. Otherwise 10 coins
    // plus a reward of 5 become 15.
    val amount = try {
        rewardItem.amount
    } catch (e: RemoteException) {
        SdkLog.warn("Could not forward getAmount to RewardItem", e)
        0
    }

    // The read and the write are separate steps, so the sum builds on the count seen at the read.
    activity.dataStore.edit(SaveRemoveAdsCoinsAction(coins + amount, null) as suspend (MutablePreferences) -> Unit)
}
