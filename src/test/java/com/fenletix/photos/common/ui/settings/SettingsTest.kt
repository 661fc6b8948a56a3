/*
 * Checks the settings screen reached after splash and home. Its switches and dark-mode spinner
 * read and write the preferences DataStore, and its rate, share and privacy rows start outside
 * activities. Its remove-ads dialog spends coins earned from rewarded videos. The same fixture
 * runs before and after every test, clearing the store, the data singletons, the rewarded-ad
 * support and the night mode, so no stored value or coin count outlives a test. openSettings
 * empties the queue of started activities, so each later check sees only what its own click
 * launched.
 */
package com.fenletix.photos.common.ui.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.data.AUTO_MUTE_KEY
import app.data.AUTO_PLAY_KEY
import app.data.DARK_MODE_KEY
import app.data.DataSource
import app.data.IS_REMOVE_ADS_KEY
import app.data.MediaManager
import app.data.REMOVE_ADS_COINS_KEY
import app.data.dataStore
import app.event.RemoveAdsEvent
import com.android.providers.media.MediaStoreTestSupport
import com.fenletix.photos.AppRun
import com.fenletix.photos.R
import com.google.android.gms.ads.rewarded.RewardedAdTestSupport
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings and removing ads with coins from rewarded videos, opened from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = AppRun.app()

    @Before
    @After
    fun freshStore() = runBlocking<Unit> {
        MediaManager.instance = null
        DataSource.instance = null
        MediaStoreTestSupport.register()
        RewardedAdTestSupport.reset()
        // Clearing the whole store also drops the coin count and the removed-ads flag, so each
        // test starts with no coins and with ads on.
        app.dataStore.edit { it.clear() }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * Reads the current value once, giving null when the key was never written.
     */
    private fun <T> stored(key: Preferences.Key<T>) = runBlocking { app.dataStore.data.first()[key] }

    /** Splash, home (storage allowed), then Settings as the home menu starts it; waits until it shows the stored values. */
    private fun openSettings(): SettingsActivity {
        val splash = AppRun.launch().get()
        AppRun.idle(Duration.ofMillis(600))
        val home = AppRun.follow(splash).get()
        // A later openSettings in the same test may find storage already granted, so the prompt is
        // only answered when one was made.
        if (shadowOf(home).lastRequestedPermission != null) AppRun.answerStoragePrompt(home, true)
        val intent = Intent(home, SettingsActivity::class.java)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // The listener being set is the sign that the screen has applied the stored values.
        AppRun.waitFor { settings.spinnerDarkMode.onItemSelectedListener != null }
        // nextStartedActivity takes one intent off the queue per call, so this loop empties out
        // what earlier screens started.
        while (shadowOf(settings).nextStartedActivity != null) Unit
        return settings
    }

    private fun click(settings: SettingsActivity, id: Int) {
        settings.findViewById<View>(id).performClick()
        AppRun.idle(Duration.ZERO)
    }

    @Test
    fun switchesStoreTheirSettingsAndVersionShows() {
        val settings = openSettings()
        assertEquals("Version 1.0 release", settings.versionText.text.toString())
        // With a cleared store, both switches start checked.
        assertTrue(settings.switchAutoPlay.isChecked && settings.switchAutoMute.isChecked)
        settings.switchAutoPlay.performClick()
        settings.switchAutoMute.performClick()
        AppRun.waitFor { stored(AUTO_PLAY_KEY) == false && stored(AUTO_MUTE_KEY) == false }
        // A fresh settings screen reads the stored false back.
        assertFalse(openSettings().switchAutoMute.isChecked)
    }

    @Test
    fun darkModeKeepsTheStoredChoiceThenStoresAndAppliesTheSelection() {
        runBlocking { app.dataStore.edit { it[DARK_MODE_KEY] = 1 } }
        val settings = openSettings()
        AppRun.idle(Duration.ofMillis(200))
        // The spinner's own first callback left the stored choice alone; it is shown and applied.
        assertEquals(1 to 1, stored(DARK_MODE_KEY) to settings.spinnerDarkMode.selectedItemPosition)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Selecting position 0 stores 0 and switches the night mode to NO.
        settings.spinnerDarkMode.setSelection(0)
        AppRun.waitFor { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO }
        assertEquals(0, stored(DARK_MODE_KEY))
    }

    @Test
    fun rateOpensTheStoreAppOrElseTheWebListing() {
        val settings = openSettings()
        // With no store app installed, the rate row falls back to the web listing.
        click(settings, R.id.btn_rate_for_us)
        assertEquals("https://play.google.com/store/apps/details?id=com.fenletix.photos", shadowOf(settings).nextStartedActivity.dataString)
        val store = ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
        // Registering a launcher activity for the store package makes the rate row send a market:
        // view intent aimed at that package instead.
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        click(settings, R.id.btn_rate_for_us)
        val rate = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "market://details?id=com.fenletix.photos", rate.action to rate.dataString)
        assertEquals("com.android.vending", rate.component?.packageName)
    }

    @Test
    fun shareSendsTheAppLinkThroughAChooserWhenSomethingCanShare() {
        val settings = openSettings()
        click(settings, R.id.btn_share_with_friends)
        // Nothing handles a plain-text ACTION_SEND yet, so the share row starts nothing.
        assertNull(shadowOf(settings).nextStartedActivity)
        val mail = ComponentName("com.example.mail", "com.example.mail.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        // Once one activity accepts plain text, the row wraps its share intent in a chooser, with
        // share_app_text formatted around the store link.
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        click(settings, R.id.btn_share_with_friends)
        val chooser = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = "https://play.google.com/store/apps/details?id=com.fenletix.photos"
        assertEquals(app.getString(R.string.share_app_text, link), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun privacyPolicyOpensThePolicyPage() {
        val settings = openSettings()
        click(settings, R.id.btn_privacy_policy)
        val view = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://app-docs.example/privacy-policy", view.action to view.dataString)
    }

    private fun removeAdsDialog(settings: SettingsActivity): AlertDialog {
        click(settings, R.id.btn_remove_ads)
        // The dialog appears asynchronously, so the latest dialog is only taken once it is
        // showing.
        AppRun.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun title(dialog: AlertDialog) = dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString()

    /**
     * Uses ?. so that a dialog without the standard message view yields null instead of throwing.
     */
    private fun message(dialog: android.app.Dialog) = dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Opens the coins dialog, waits for its count and watches one rewarded video; returns the coins then. */
    private fun watchVideo(settings: SettingsActivity): Int {
        // An unset coin count is treated as 0.
        val before = stored(REMOVE_ADS_COINS_KEY) ?: 0
        val dialog = removeAdsDialog(settings)
        // The title is matched against the count before watching, so the dialog has loaded the
        // stored coins before the video starts.
        AppRun.waitFor { title(dialog) == app.getString(R.string.title_remove_ads_dialog, before) }
        dialog.findViewById<View>(R.id.btn_watch_video)!!.performClick()
        // Waits on the store rather than the dialog, since the reward only counts once it is
        // written.
        AppRun.waitFor { (stored(REMOVE_ADS_COINS_KEY) ?: 0) > before }
        return stored(REMOVE_ADS_COINS_KEY)!!
    }

    @Test
    fun rewardedVideosEarnCoinsAndThirtyRemoveAds() {
        val settings = openSettings()
        // A banner loads while ads are on; the same view is checked again after they are removed.
        AppRun.waitFor { settings.adView.childCount > 0 }
        // Each video adds 10 coins here: 10, then 20, then 30.
        assertEquals(listOf(10, 20, 30), List(3) { watchVideo(settings) })
        val dialog = removeAdsDialog(settings)
        val remove = dialog.findViewById<View>(R.id.btn_remove_ads)!!
        // At 30 coins the remove button becomes enabled.
        AppRun.waitFor { remove.isEnabled }
        var events = 0
        // An anonymous subscriber counts RemoveAdsEvent posts, and exactly one is expected per
        // removal.
        val recorder = object {
            @Subscribe
            fun onEvent(event: RemoveAdsEvent) = events++
        }.also { EventBus.getDefault().register(it) }
        remove.performClick()
        AppRun.waitFor { settings.adView.visibility == View.GONE }
        EventBus.getDefault().unregister(recorder)
        assertEquals(1, events)
        // Removing ads spends the coins down to 0 and sets the removed flag.
        assertEquals(0 to true, stored(REMOVE_ADS_COINS_KEY) to stored(IS_REMOVE_ADS_KEY))
        val removed = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.ads_has_removed), message(removed))
        // From now on no banner loads, and the row only says that ads are gone.
        val reopened = openSettings()
        AppRun.idle(Duration.ofMillis(200))
        assertEquals(View.GONE to 0, reopened.adView.visibility to reopened.adView.childCount)
        click(reopened, R.id.btn_remove_ads)
        // The row now opens a new dialog with the ads-removed message instead of the coins dialog.
        AppRun.waitFor { ShadowDialog.getLatestDialog() !== removed }
        assertEquals(app.getString(R.string.ads_has_removed), message(ShadowDialog.getLatestDialog()))
    }

    @Test
    fun twentyNineCoinsLeaveRemoveAdsDisabled() {
        // One video worth 29 coins leaves the count one short of the 30 the other test spends, so
        // the button stays disabled.
        RewardedAdTestSupport.setRewardAmount(29)
        val settings = openSettings()
        assertEquals(29, watchVideo(settings))
        val dialog = removeAdsDialog(settings)
        AppRun.waitFor { title(dialog) == app.getString(R.string.title_remove_ads_dialog, 29) }
        assertFalse(dialog.findViewById<View>(R.id.btn_remove_ads)!!.isEnabled)
    }
}
