/*
 * Decides, from counters and timestamps kept in one preferences DataStore, whether the ad or
 * review prompt is due, and writes those values back. Each read wraps the store's data flow in a
 * small adapter flow and takes its first emission, so a call sees one snapshot per key rather than
 * a live stream. shouldShowAd checks the review flag and the days since the last show first, then
 * edits, days kept and open count. saveLastShowTime and saveReview write the values those first
 * checks read.
 */
package ads.utils

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.first

object AdStrategy {

    @JvmField
    val lastShowTimeKey = longPreferencesKey("last_show_time")
    @JvmField
    val appFirstOpenKey = longPreferencesKey("app_first_open")
    @JvmField
    val openTimesKey = intPreferencesKey("open_times")
    @JvmField
    val editExifTimesKey = intPreferencesKey("edit_exif_times")
    @JvmField
    val alreadyReviewKey = booleanPreferencesKey("already_review")


    @JvmField
    var shownOnce = AtomicBoolean(false)

    suspend fun getKeepDays(context: Context): Int {
        val appFirstOpen = FirstOpenTimeFlow(context.getAdStrategyStore().data).first()
        // Elapsed milliseconds since first open, truncated to whole days: 3 days 23 hours gives 3.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - appFirstOpen).toInt()
    }

    suspend fun recordExifEdit(context: FragmentActivity) {
        // The count read here, plus one, is what the edit block below stores.
        val editExifTimes = EditExifTimesFlow(context.getAdStrategyStore().data).first()
        context.getAdStrategyStore().edit {
            it[editExifTimesKey] = editExifTimes + 1
        }
    }

    /**
     * Returns false once the review flag is set, or when the day count since the last show
     * time is 2 or less.
     */
    suspend fun shouldShowAd(context: Context): Boolean {
        // 审核通过了
        val alreadyReview = ReviewFlow(context.getAdStrategyStore().data).first()
        if (alreadyReview) {
            return false
        } else {
            // LastShowTimeFlow yields 0 when nothing is stored, so before any saveLastShowTime the
            // interval spans the whole epoch and this check passes.
            val lastShowTime = LastShowTimeFlow(context.getAdStrategyStore().data).first()
            val interval = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastShowTime)
            if (interval <= 2) {
                return false
            }
        }

        val editExifToday = EditExifTimesFlow(context.getAdStrategyStore().data).first()
        val keepDays = getKeepDays(context)
        val openTimes = OpenTimesFlow(context.getAdStrategyStore().data).first()
        // Shows unless all four hold: no edits, fewer than 3 days or fewer than 3 opens, fewer
        // than 5 opens, and fewer than 5 days. Edits 0, days 4, opens 3 gives true; edits 0, days
        // 2, opens 4 gives false; any edit gives true.
        val shouldShow =
            !(editExifToday <= 0 && (keepDays < 3 || openTimes < 3) && openTimes < 5 && keepDays < 5)
        return shouldShow
    }

    /** Whether the album list asks for a review now: shouldShowAd's rule. */
    suspend fun showReview(context: Context): Boolean = shouldShowAd(context)

    /** Adds one to the edit-exif counter, as recordExifEdit does. */
    suspend fun increaseEditExifTimes(context: Context) {
        val editExifTimes = EditExifTimesFlow(context.getAdStrategyStore().data).first()
        context.getAdStrategyStore().edit(IncreaseEditExifTimesLambda(editExifTimes, null) as suspend (MutablePreferences) -> Unit)
    }

    /** Stores the time the review prompt was last shown. */
    suspend fun saveLastShowTime(context: Context, time: Long) {
        context.getAdStrategyStore().edit(SaveLastShowTimeLambda(time, null) as suspend (MutablePreferences) -> Unit)
    }

    /** Stores whether the review flow has been through. */
    suspend fun saveReview(context: Context, reviewed: Boolean) {
        context.getAdStrategyStore().edit(SaveReviewLambda(reviewed, null) as suspend (MutablePreferences) -> Unit)
    }
}
