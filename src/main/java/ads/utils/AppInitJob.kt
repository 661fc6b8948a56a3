/*
 * Runs at app start: starts the mobile ads SDK unless ads were removed, saves the first-open time
 * if none is stored, and counts this open.
 */
package ads.utils

import android.content.Context
import androidx.datastore.preferences.core.edit
import ads.utils.AdStrategyStoreKt.getAdStrategyStore
import androidx.datastore.preferences.core.MutablePreferences
import app.data.removeAdsFlow
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun appInitJob(context: Context) {
    val hasLoaded = removeAdsFlow(context).first()

    if (!hasLoaded) {
        // The SDK starts in its own main-thread coroutine, so the steps below do not wait for it.
        GlobalScope.launch(Dispatchers.Main) {
            // initialize the mobile ads SDK
            MobileAds.initialize(context) {}
        }
    }


    // get the first time open this app
    val raw = getAdStrategyStore(context).data
    val storedFirstOpenTime = FirstOpenTimeFlow(raw).first()
    // A 0 means no time was saved, since FirstOpenTimeFlow maps a missing key to 0L.
    if (storedFirstOpenTime == 0L) {
        val firstOpenTime = System.currentTimeMillis()
        getAdStrategyStore(context).edit(SaveAppFirstOpenTimeLambda(firstOpenTime, null) as suspend (MutablePreferences) -> Unit)
    }

    // run times
    val rawOpenTimes = getAdStrategyStore(context).data
    val opens = OpenTimesFlow(rawOpenTimes).first()
    // Each run adds one, e.g. a stored 4 becomes 5.
    getAdStrategyStore(context).edit(SaveOpenTimesLambda(opens + 1, null) as suspend (MutablePreferences) -> Unit)
}
