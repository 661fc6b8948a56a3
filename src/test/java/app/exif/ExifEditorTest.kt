/*
 * Drives the EXIF editor screen end to end under Robolectric. It works on a JPEG added to a fake
 * media store, with five tags and a fixed modification time. Helpers tap row buttons, pick popup
 * entries, fill and confirm dialogs, and save through the store's write request. The geocoder is
 * replaced, so addresses resolve without a network. The tests cover reading rows and hiding the
 * banner when ads are removed. They also cover editing and saving while the modified time is kept,
 * picking a place on the map page, removing one field or all of them, the stored form of the focal
 * length, and the exposure dialog's three outcomes.
 */
package app.exif

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.exifinterface.media.ExifInterface
import ads.dialog.ExifEditDialog
import ads.utils.EditExifTimesFlow
import ads.utils.getAdStrategyStore
import app.data.IS_REMOVE_ADS_KEY
import app.data.dataStore
import androidx.datastore.preferences.core.edit
import com.android.providers.media.MediaStoreTestSupport
import com.fenletix.photos.AppRun
import com.fenletix.photos.R
import com.fenletix.photos.common.ui.exif.ExifEditorActivity
import com.fenletix.photos.common.ui.exif.LocationChooseActivity
import com.fenletix.photos.common.widget.ExifEditItem
import java.io.File
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** The EXIF editor and the location chooser, started as the detail menu's "edit EXIF" starts them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ExifEditorTest.HostGeocoder::class, HostOs::class])
class ExifEditorTest {
    /** The host's geocoder: answers every position with one place: Paris, in the region "Île-de-France". */
    @Implements(Geocoder::class)
    class HostGeocoder {
        /**
         * Ignores the coordinates and maxResults, and returns the same single Address for every
         * call.
         */
        @Implementation
        protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.FRANCE).apply { locality = "Paris"; adminArea = "Île-de-France" })
    }

    private lateinit var file: File
    private lateinit var activity: Activity
    private lateinit var editor: ExifEditorFragment
    private val started = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun openEditorOnATaggedJpeg() {
        MediaStoreTestSupport.register()
        val uri = MediaStoreTestSupport.addImage("DCIM/Camera", "tagged.jpg", 64, 48, 0)
        file = MediaStoreTestSupport.file("DCIM/Camera", "tagged.jpg")
        ExifInterface(file).apply {
            setAttribute(ExifInterface.TAG_MAKE, "Canon")
            setAttribute(ExifInterface.TAG_F_NUMBER, "2.8")
            setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "0.004")
            setAttribute(ExifInterface.TAG_ARTIST, "Ann")
            setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "85/1")
            // saveAttributes writes the tags into the file, which is where the editor reads them
            // from.
            saveAttributes()
        }
        // A fixed modification time that the save test expects to still be there after the file is
        // rewritten.
        file.setLastModified(1_600_000_000_000)
        // The intent carries both the content uri, as data, and the file path, as the "path"
        // extra.
        activity = Robolectric.buildActivity(ExifEditorActivity::class.java, Intent().setData(uri).putExtra("path", file.path)).setup().also { started += it }.get()
        AppRun.answerStoragePrompt(activity, true)  // ACCESS_MEDIA_LOCATION, as the user allows it
        // Runs the pending main-thread work without advancing the clock, so the fragment is
        // attached before it is looked up.
        AppRun.idle(Duration.ZERO)
        editor = (activity as ExifEditorActivity).supportFragmentManager.findFragmentById(R.id.container) as ExifEditorFragment
    }

    @After
    fun closeScreens() = started.forEach { it.pause().stop().destroy() }

    private fun row(id: Int) = activity.findViewById<ExifEditItem>(id)

    /**
     * Fires the toolbar's menu action directly, the way a tap would, without opening any overflow.
     */
    private fun menu(id: Int) = activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

    /** Taps a row's add/edit button; with a value it opens the row popup, where [item] (modify, remove) is picked. */
    private fun rowButton(id: Int, item: Int? = null) {
        row(id).findViewById<View>(R.id.btn_add_or_edit).performClick()
        AppRun.idle(Duration.ZERO)
        if (item == null) return
        // The popup's list is reached through the latest popup window. Its entries are MenuItems,
        // which are matched by id rather than by position.
        val list = shadowOf(activity.application).latestPopupWindow.contentView as ListView
        list.performItemClick(list, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }, 0)
        AppRun.idle(Duration.ZERO)
    }

    /**
     * Clicks a button of the most recent dialog, then idles so the listener's work runs before the
     * next step.
     */
    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        AppRun.idle(Duration.ZERO)
    }

    @Test
    fun readsTheFileIntoItsRows() {
        assertEquals("Camera brand", row(R.id.exif_camera_brand).titleView.text.toString())
        assertEquals("Canon", row(R.id.exif_camera_brand).subTitleView.text.toString())
        // The raw tags are shown formatted: 2.8 as f/2.8, and 0.004 s as 1/250 (s).
        assertEquals("f/2.8", row(R.id.exif_aperture).subTitleView.text.toString())
        assertEquals("1/250 (s)", row(R.id.exif_exposure_time).subTitleView.text.toString())
        // The model tag was never set, so its row shows Unknown.
        assertEquals("Unknown", row(R.id.exif_camera_model).subTitleView.text.toString())
        // editStatus is true for the artist row, which holds a value. After remove all it is
        // false.
        assertTrue(row(R.id.exif_artist).editStatus)
        AppRun.waitFor { activity.findViewById<ViewGroup>(R.id.adView).childCount == 1 }  // the banner loaded
    }

    @Test
    fun bannerHidesOnceAdsAreRemoved() {
        // The flag is written before a second editor is opened, so the new screen sees it from the
        // start.
        runBlocking { activity.dataStore.edit { it[IS_REMOVE_ADS_KEY] = true } }
        // Calling the @Before again builds a second activity. Both end up in started and are
        // closed afterwards.
        openEditorOnATaggedJpeg()
        AppRun.waitFor { activity.findViewById<View>(R.id.adView).visibility == View.GONE }
        runBlocking { activity.dataStore.edit { it[IS_REMOVE_ADS_KEY] = false } }  // the store outlives the test
    }

    /** Types the text into the open edit dialog and confirms it. */
    private fun enter(text: String) {
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.EditText>(R.id.dialog_edit)!!.setText(text)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
    }

    /** Saves, the media store's write request allowed; the editor closes. */
    private fun save() {
        menu(R.id.menu_save)
        MediaStoreTestSupport.answerRequest(activity, true)
        AppRun.waitFor { activity.isFinishing }
    }

    @Test
    fun editsAFieldThenSavesItAfterTheWriteRequestKeepingTheModifiedTime() {
        // The edit counter is read before the change, so the end of the test can check that it
        // rose by one.
        val edits = runBlocking { EditExifTimesFlow(activity.getAdStrategyStore().data).first() }
        rowButton(R.id.exif_artist, R.id.modify)  // the row has a value: its popup's "modify" opens the edit dialog
        // Spaces around the text are trimmed, so the row, and later the file, hold the bare name.
        enter(" Bob ")
        assertEquals("Bob", row(R.id.exif_artist).subTitleView.text.toString())
        save()
        assertEquals("Bob", ExifInterface(file).getAttribute(ExifInterface.TAG_ARTIST))
        // A tag that was not touched survives the save.
        assertEquals("Canon", ExifInterface(file).getAttribute(ExifInterface.TAG_MAKE))
        // The modification time stays at the value set during setup, even though the file was
        // rewritten.
        assertEquals(1_600_000_000_000, file.lastModified())
        assertEquals(edits + 1, runBlocking { EditExifTimesFlow(activity.getAdStrategyStore().data).first() })
    }

    @Test
    fun choosesALocationOnTheMapPage() {
        row(R.id.exif_address).performClick()
        // follow starts the activity that the editor launched, so the chooser actually runs.
        val chooser = AppRun.follow(activity).also { started += it }.get() as LocationChooseActivity
        val page = chooser.findViewById<WebView>(R.id.web_view)
        // The map page moves to a place and names it in its title.
        shadowOf(page).pushEntryToHistory("https://www.google.com/maps/place/Eiffel+Tower/@48.8583701,2.2944813,17z")
        shadowOf(page).webChromeClient.onReceivedTitle(page, "Eiffel Tower")
        // Lets 1.5 s of posted work run. The OK item is only checked after that.
        AppRun.idle(Duration.ofMillis(1500))
        assertTrue(chooser.okMenuItem.isVisible)
        chooser.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_ok, 0)
        assertTrue(chooser.isFinishing)
        // The chooser's result code and intent are handed back to the editor by hand, paired with
        // the intent the editor started.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        // A positive latitude gives the ref N. The coordinates match the page's only to 1e-4,
        // since they pass through EXIF rationals.
        assertEquals("N", editor.exifInterface!!.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))
        assertEquals(48.85837, editor.exifInterface!!.latLong!![0], 1e-4)
        assertEquals(2.2944813, editor.exifInterface!!.latLong!![1], 1e-4)
        // The address row's title joins the shadow geocoder's locality and admin area with a
        // comma.
        AppRun.waitFor { row(R.id.exif_address).titleView.text.toString() == "Paris, Île-de-France" }
    }

    @Test
    fun removesOneFieldThroughItsRowPopupThenTheEmptyRowOpensItsEditor() {
        // Remove, picked from the popup, clears only that tag; the aperture row keeps its value.
        rowButton(R.id.exif_camera_brand, R.id.remove)
        assertNull(editor.exifInterface!!.getAttribute(ExifInterface.TAG_MAKE))
        assertEquals("Unknown", row(R.id.exif_camera_brand).subTitleView.text.toString())
        assertEquals("f/2.8", row(R.id.exif_aperture).subTitleView.text.toString())
        // With no value, the button opens the edit dialog directly, and the dialog starts with an
        // empty field.
        rowButton(R.id.exif_camera_brand)  // no value now: the tap goes to the row itself
        assertEquals("", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.EditText>(R.id.dialog_edit)!!.text.toString())
    }

    @Test
    fun focalLengthIsRemovedOrSavedAsTheDecimalTyped() {
        rowButton(R.id.exif_focal_length, R.id.remove)
        assertNull(editor.exifInterface!!.getAttribute(ExifInterface.TAG_FOCAL_LENGTH))
        assertEquals("Unknown", row(R.id.exif_focal_length).subTitleView.text.toString())
        rowButton(R.id.exif_focal_length)
        // 4.22 is no exact double: scaling the double by ten never made it whole.
        enter("4.22")
        assertEquals("4.22 mm", row(R.id.exif_focal_length).subTitleView.text.toString())
        save()
        // 4.22 is stored as 211/50, which is 422/100 reduced by their gcd of 2.
        assertEquals("211/50", ExifInterface(file).getAttribute(ExifInterface.TAG_FOCAL_LENGTH))
    }

    @Test
    fun removesAllFieldsAndGuardsTheUnsavedChange() {
        // Remove all asks for confirmation first. Confirming clears the rows, and nothing is
        // saved.
        menu(R.id.menu_remove_all)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertNull(editor.exifInterface!!.getAttribute(ExifInterface.TAG_MAKE))
        assertEquals("Unknown", row(R.id.exif_camera_brand).subTitleView.text.toString())
        assertTrue(!row(R.id.exif_artist).editStatus)
        // A back press with unsaved changes opens a dialog instead of finishing the activity.
        activity.onBackPressed()
        assertTrue(!activity.isFinishing)
        dialogButton(DialogInterface.BUTTON_POSITIVE)  // "leave without saving"
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exposureIsSavedAsAFractionClearedWhenEmptyAndRefusedHalfFilled() {
        val results = mutableListOf<String>()
        // The dialog is used on its own, outside the editor, with a callback that records each
        // outcome as text.
        val dialog = ExifEditDialog(activity, object : ExifEditDialog.ExifEditCallback {
            override fun onClear(exifTag: String) { results += "clear $exifTag" }
            override fun onSave(exifTag: String, value: String) { results += "$exifTag=$value" }
            override fun onInvalidExposure() { results += "invalid" }
        })
        // Three passes: a full fraction, both fields empty, and a numerator with no denominator.
        for ((num, den) in listOf("1" to "250", "" to "", "1" to "")) {
            dialog.showFor(ExifInterface.TAG_EXPOSURE_TIME)
            AppRun.idle(Duration.ZERO)
            dialog.numeratorEdit.setText(num)
            dialog.denominatorEdit.setText(den)
            dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppRun.idle(Duration.ZERO)
        }
        // 1/250 is saved as the decimal 0.004, empty fields clear the tag, and a half-filled pair
        // is reported as invalid instead of being saved.
        assertEquals(listOf("ExposureTime=0.004", "clear ExposureTime", "invalid"), results)
    }
}
