/*
 * Checks how the album grid preloads an interstitial and shows it before opening a photo, how a
 * remove-ads event stops that, and how AdStrategy decides and records the review prompt. Setup
 * nulls the MediaManager and DataSource singletons and resets shownOnce, as a new process would,
 * waits for the first-open time, then clears the review keys. Teardown drops the remove-ads flag.
 * The grid tests go through home, which launches with one photo, and openCamera, which opens that
 * album's grid; the rule test instead writes the strategy keys and calls showReview directly.
 */
package com.fenletix.photos

import ads.utils.AdStrategy
import ads.utils.getAdStrategyStore
import album.AlbumDetailFragment
import album.ReviewCancelListener
import android.widget.ImageView
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import app.data.DataSource
import app.data.IS_REMOVE_ADS_KEY
import app.data.MediaManager
import app.data.dataStore
import app.event.RemoveAdsEvent
import com.android.providers.media.MediaStoreTestSupport
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The interstitial before a detail opens and the review prompt with its ad-strategy bookkeeping. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app get() = AppRun.app()
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private val day = 86_400_000L

    @Before
    fun freshProcess() {
        MediaManager.instance = null
        DataSource.instance = null
        MediaStoreTestSupport.register()
        // Robolectric keeps statics between tests, so this in-memory flag has to be reset by hand.
        AdStrategy.shownOnce.set(false)
        // The start job has stored the first open; the review bookkeeping starts empty.
        AppRun.waitFor { stored(AdStrategy.appFirstOpenKey) != null }
        strategy { it.remove(AdStrategy.alreadyReviewKey); it.remove(AdStrategy.lastShowTimeKey); it.remove(AdStrategy.editExifTimesKey) }
    }

    @After
    fun adsBack() = runBlocking<Unit> {
        app.dataStore.edit { it.remove(IS_REMOVE_ADS_KEY) }
    }

    /**
     * first() reads the store's current snapshot once instead of collecting updates.
     */
    private fun <T> stored(key: Preferences.Key<T>) = runBlocking { app.getAdStrategyStore().data.first()[key] }

    private fun strategy(change: (MutablePreferences) -> Unit) = runBlocking<Unit> { app.getAdStrategyStore().edit { change(it) } }

    /** Launcher -> home (storage allowed) with one photo in DCIM/Camera. */
    private fun home(): FragmentActivity {
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        val splash = AppRun.launch().get()
        // The 600 ms let the splash start the home activity before follow takes that intent.
        AppRun.idle(Duration.ofMillis(600))
        val home = AppRun.follow(splash).get() as FragmentActivity
        AppRun.answerStoragePrompt(home, true)
        AppRun.waitFor { AppRun.albumList(home)?.displayedAlbums?.size == 1 }
        return home
    }

    /** Taps the album on the home list and waits for its grid. */
    private fun openCamera(home: FragmentActivity): AlbumDetailFragment {
        // Adapter position 1 is the first album; position 0 holds the header row.
        AppRun.albumList(home)!!.albumList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val grid = { home.supportFragmentManager.findFragmentByTag("AlbumDetailFragment") as AlbumDetailFragment? }
        AppRun.waitFor { grid()?.mediaAdapter?.itemCount == 1 }
        // getNextStartedActivity removes what it returns, so this drains every intent started so
        // far and leaves the next one to the tap.
        while (shadowOf(home).nextStartedActivity != null) continue
        return grid()!!
    }

    private fun tapAndFollow(home: FragmentActivity, grid: AlbumDetailFragment): String {
        grid.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_thumb).performClick()
        AppRun.idle(Duration.ofMillis(100))
        // Reads the intent the tap started, after a 100 ms idle lets the click's posted work run.
        return shadowOf(home).nextStartedActivity.component!!.className
    }

    @Test
    fun aTapShowsTheLoadedInterstitialThenOpensTheDetailAndLoadsTheNext() {
        val home = home()
        val grid = openCamera(home)
        AppRun.waitFor { grid.interstitialAd != null }
        val ad = grid.interstitialAd!!
        assertEquals("com.fenletix.photos.common.ui.detail.PhotoDetailActivity", tapAndFollow(home, grid))
        // The grid showed it with its own callback; dismissed, it was dropped and the next one loaded.
        assertNotNull(ad.fullScreenContentCallback)
        // !== compares identity, so the wait ends only once a different ad object has replaced the
        // one shown.
        AppRun.waitFor { grid.interstitialAd != null && grid.interstitialAd !== ad }
    }

    @Test
    fun removedAdsDropTheCachedInterstitialAndLoadNoOther() {
        val home = home()
        val grid = openCamera(home)
        AppRun.waitFor { grid.interstitialAd != null }
        // The remove-ads flow in settings stores the flag and posts the event.
        runBlocking { app.dataStore.edit { it[IS_REMOVE_ADS_KEY] = true } }
        EventBus.getDefault().post(RemoveAdsEvent())
        // Checked right after post, so the grid has to drop its ad while the event is handled on
        // this thread.
        assertNull(grid.interstitialAd)
        assertEquals("com.fenletix.photos.common.ui.detail.PhotoDetailActivity", tapAndFollow(home, grid))
        // A grid attached from now on loads none.
        home.onBackPressedDispatcher.onBackPressed()
        AppRun.idle(Duration.ofMillis(100))
        val again = openCamera(home)
        // 300 ms in which a load could have started; adRequested false shows that none did.
        AppRun.idle(Duration.ofMillis(300))
        assertNotSame(grid, again)
        assertEquals(null to false, again.interstitialAd to again.adRequested)
    }

    @Test
    fun theAlbumListAsksForTheReviewWhichIsRecordedOnceThrough() {
        // One EXIF edit alone meets the rule, so the prompt is due as soon as the list shows.
        strategy { it[AdStrategy.editExifTimesKey] = 1 }
        home()
        AppRun.waitFor { stored(AdStrategy.alreadyReviewKey) == true }
        assertEquals(true, AdStrategy.shownOnce.get())
    }

    private fun showReview(reviewed: Boolean, lastShownDaysAgo: Int?, edits: Int, keepDays: Int, opens: Int): Boolean {
        strategy {
            it[AdStrategy.alreadyReviewKey] = reviewed
            // The extra minute puts each time just past its whole days: 2 days ago is 172 860 000
            // ms back, beyond the exact 2-day mark.
            if (lastShownDaysAgo == null) it.remove(AdStrategy.lastShowTimeKey) else it[AdStrategy.lastShowTimeKey] = System.currentTimeMillis() - lastShownDaysAgo * day - 60_000
            it[AdStrategy.editExifTimesKey] = edits
            it[AdStrategy.appFirstOpenKey] = System.currentTimeMillis() - keepDays * day - 60_000
            it[AdStrategy.openTimesKey] = opens
        }
        // Each key is written or removed first, so values left by the start job or an earlier call
        // do not sway the answer.
        return runBlocking { AdStrategy.showReview(app) }
    }

    @Test
    fun theReviewRuleCountsDaysEditsAndOpens() {
        // An EXIF edit, five days kept or five opens, or three of both; never once reviewed or within two days of the last prompt.
        assertEquals(listOf(true, true, true, true), listOf(showReview(false, null, 1, 0, 1), showReview(false, null, 0, 5, 1), showReview(false, 3, 0, 3, 3), showReview(false, null, 0, 0, 5)))
        // The false row pins the limits: even with an edit, a prompt 2 days and a minute ago still
        // blocks, and 4 days with one open reaches neither five days nor five opens.
        assertEquals(listOf(false, false, false, false), listOf(showReview(true, null, 1, 9, 9), showReview(false, 2, 1, 9, 9), showReview(false, null, 0, 2, 3), showReview(false, null, 0, 4, 1)))
    }

    @Test
    fun aFailedReviewFlowRecordsTheTimeSoThePromptWaits() {
        // This run's prompt was asked for, and its flow fails.
        AdStrategy.shownOnce.set(true)
        val home = home()
        // With one edit the rule would say yes, so the false checked below comes only from the
        // recorded time.
        strategy { it[AdStrategy.editExifTimesKey] = 1 }
        // Calls the listener's failure path directly, with any exception.
        ReviewCancelListener(AppRun.albumList(home)!!, home).onFailure(Exception("no store"))
        AppRun.waitFor { stored(AdStrategy.lastShowTimeKey) != null }
        // alreadyReview stays absent: a failed flow records the time but not a review.
        assertEquals(false to null, runBlocking { AdStrategy.showReview(app) } to stored(AdStrategy.alreadyReviewKey))
    }
}
