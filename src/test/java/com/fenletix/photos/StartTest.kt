/*
 * Follows the app's start as a user sees it. The splash hands over to the home screen, the home
 * screen holds back its content until storage is granted, stored dark mode sets the night mode,
 * and the album list sorts, pins and reloads. Each test first clears the data singletons and
 * registers a fresh media store. The @After method puts the night mode back, since
 * AppCompatDelegate's default night mode is process-wide and would otherwise leak into the next
 * test. splashToHomeController returns the home screen's controller so that a test can pause and
 * resume it.
 */
package com.fenletix.photos

import android.app.Activity
import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.edit
import ads.utils.AdStrategy
import ads.utils.getAdStrategyStore
import app.data.DARK_MODE_KEY
import app.data.SORT_BY_KEY
import app.data.DataSource
import app.data.MediaManager
import app.data.dataStore
import com.android.providers.media.MediaStoreTestSupport
import gallery.viewmodel.GalleryHomeViewModel
import gallery.viewmodel.stickAlbum
import org.robolectric.android.controller.ActivityController
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import splash.SplashRunnable

/** The start of the app as a user meets it: splash, storage gate, theme, home album list. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = AppRun.app()

    @Before
    fun freshProcess() {
        MediaManager.instance = null
        DataSource.instance = null
        MediaStoreTestSupport.register()
    }

    @After
    fun systemTheme() = runBlocking<Unit> {
        app.dataStore.edit { it[DARK_MODE_KEY] = 2 }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * 600 ms of idle time lets the splash finish and start the home screen, which follow then
     * turns into a controller.
     */
    private fun splashToHomeController(): ActivityController<out Activity> {
        val splash = AppRun.launch().get()
        AppRun.idle(Duration.ofMillis(600))
        return AppRun.follow(splash)
    }

    private fun splashToHome(): Activity = splashToHomeController().get()

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Reads the standard message view of an AlertDialog.
     */
    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun splashHandsOverToHomeAndTheInitJobRecordsTheOpen() {
        val splash = AppRun.launch().get()
        assertTrue(splash is SplashActivity)
        // Its logo and title are shown (Robolectric runs the animations through while starting it).
        assertEquals(1f, splash.findViewById<View>(R.id.tv_title).alpha)
        AppRun.idle(Duration.ofMillis(600))
        // After the idle time the splash has finished, and the next activity it started is
        // MainActivity.
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // HeaApp's background job counts this open and keeps the first-open time.
        AppRun.waitFor { runBlocking { app.getAdStrategyStore().data.first()[AdStrategy.openTimesKey] ?: 0 } >= 1 }
        // The first-open time must be written as well, so a zero read here means that value was
        // never stored.
        assertNotEquals(0L, runBlocking { app.getAdStrategyStore().data.first()[AdStrategy.appFirstOpenKey] ?: 0L })
    }

    @Test
    fun storageGateAsksAgainLeadsToSettingsAndChecksOnReturn() {
        val controller = splashToHomeController()
        val home = controller.get()
        val first = shadowOf(home).lastRequestedPermission
        // The first request asks for exactly the STORAGE permissions, and no album list exists
        // until they are granted.
        assertEquals(AppRun.STORAGE.toList(), first.requestedPermissions.toList())
        assertEquals(null, AppRun.albumList(home))
        // A plain denial: the re-request dialog; "ask again" asks again.
        AppRun.STORAGE.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        AppRun.answerStoragePrompt(home, false)
        var dialog = latestDialog()
        assertEquals(app.getString(R.string.reject_permission_tip), message(dialog))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle(Duration.ZERO)
        // A new request object shows that the positive button asked again.
        assertNotSame(first, shadowOf(home).lastRequestedPermission)
        // "Never ask again": the settings dialog opens this app's settings page.
        AppRun.STORAGE.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        AppRun.answerStoragePrompt(home, false)
        dialog = latestDialog()
        assertEquals(app.getString(R.string.permission_read_external_storage), message(dialog))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle(Duration.ZERO)
        // The settings intent points at this package through a package: URI.
        val settings = shadowOf(home).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        // Granted there; back in the app, the next onResume checks again and the content loads.
        shadowOf(app).grantPermissions(*AppRun.STORAGE)
        // Pausing and then resuming runs onResume, where the permission is checked again now that
        // it is granted.
        controller.pause().resume()
        AppRun.waitFor { AppRun.albumList(home) != null }
    }

    @Test
    fun exitOnTheDenialDialogClosesTheScreen() {
        val home = splashToHome()
        AppRun.STORAGE.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        AppRun.answerStoragePrompt(home, false)
        // The negative button of the re-request dialog ends the home screen instead of asking
        // again.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppRun.idle(Duration.ZERO)
        assertTrue(home.isFinishing)
    }

    @Test
    fun storedDarkModeAndStatusBarIconsApplyOnEveryScreen() {
        // Stored 1 becomes MODE_NIGHT_YES on launch, and the stored 0 below becomes MODE_NIGHT_NO.
        runBlocking { app.dataStore.edit { it[DARK_MODE_KEY] = 1 } }
        AppRun.launch()
        AppRun.waitFor { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        runBlocking { app.dataStore.edit { it[DARK_MODE_KEY] = 0 } }
        val splash = AppRun.launch().get()
        AppRun.waitFor { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO }
        // A day configuration gets dark status-bar icons.
        assertTrue(splash.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
    }

    @Test
    @Config(qualifiers = "night")
    fun nightConfigurationKeepsLightStatusBarIcons() {
        val splash = AppRun.launch().get()
        // Under the night qualifier the light-status-bar flag stays clear, so the icons stay
        // light.
        assertEquals(0, splash.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    @Test
    fun homeListsFolderAlbumsPinnedFirstAndReloadsOnChange() {
        // Sort code 0 is fixed here so the order asserted below does not depend on an earlier
        // stored choice.
        runBlocking { app.dataStore.edit { it[SORT_BY_KEY] = 0 } }
        MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_000_000)
        MediaStoreTestSupport.addImage("DCIM/Camera", "b.jpg", 40, 30, 2_000_000)
        MediaStoreTestSupport.addImage("Pictures/Saved", "c.png", 30, 30, 3_000_000)
        val home = splashToHome()
        AppRun.answerStoragePrompt(home, true)
        // Camera holds two images and Saved one, so two albums are expected.
        AppRun.waitFor { AppRun.albumList(home)?.displayedAlbums?.size == 2 }
        val list = AppRun.albumList(home)!!
        // Sort code 0: the larger album first; the header row stays in front.
        assertEquals(listOf("Camera" to 2, "Saved" to 1), list.displayedAlbums.map { it.name to it.itemCount })
        // Position 0 is the header row, so the first album's cell sits at position 1, and its
        // count view shows 2.
        val firstCell = list.albumList.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Camera", firstCell.findViewById<TextView>(R.id.albumName).text.toString())
        assertEquals("2", firstCell.findViewById<TextView>(R.id.albumCount).text.toString())
        // A pinned album comes first.
        val saved = list.displayedAlbums[1]
        // Pinning goes through a GalleryHomeViewModel scoped to the home activity.
        ViewModelProvider(home as FragmentActivity)[GalleryHomeViewModel::class.java].stickAlbum(listOf(saved))
        AppRun.waitFor { list.displayedAlbums.firstOrNull()?.name == "Saved" }
        assertTrue(list.displayedAlbums[0].pinned)
        // New media reach the list through the media store's change notification.
        MediaStoreTestSupport.addImage("Pictures/Saved", "d.png", 30, 30, 4_000_000)
        // Saved now sits first as the pinned album, so its count rising to 2 shows that the list
        // reloaded.
        AppRun.waitFor { list.displayedAlbums.firstOrNull()?.itemCount == 2 }
    }
}
