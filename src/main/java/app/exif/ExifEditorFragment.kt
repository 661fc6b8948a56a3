/*
 * Lets the user view and edit a fixed set of EXIF tags of the image at coverUri, then write them
 * back into the file. onViewCreated builds an ExifInterface from a stream on the image and
 * snapshots its tags into exifSourceMap. loadExif then fills one ExifEditItem row per field and
 * records the shown text in exifEditedMap. Edits from the location screen, the date and time
 * pickers and ExifEditDialog (through onSave and onClear) change only that in-memory reader, then
 * call loadExif again. saveExif copies every tag in EXIF_TAGS from the reader into the file. The
 * back callback compares the reader with the snapshot to warn about unsaved edits.
 */
package app.exif

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.fenletix.photos.R
import com.fenletix.photos.common.ui.exif.LocationChooseActivity
import com.fenletix.photos.common.widget.ExifEditItem
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import app.data.DateTime
import app.data.ExifLocation
import app.dialog.MaterialAlertDialogBuilder
import ads.dialog.ExifEditDialog
import ads.utils.AdStrategy
import ads.utils.ExifUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Locale
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt

class ExifEditorFragment: Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, ExifEditDialog.ExifEditCallback {
    private lateinit var coverView: AppCompatImageView
    private lateinit var toolbar: Toolbar
    lateinit var addressItem: ExifEditItem
    lateinit var dateItem: ExifEditItem
    lateinit var cameraBrandItem: ExifEditItem
    lateinit var cameraModelItem: ExifEditItem
    lateinit var apertureItem: ExifEditItem
    lateinit var focalLengthItem: ExifEditItem
    lateinit var isoItem: ExifEditItem
    lateinit var exposureTimeItem: ExifEditItem
    lateinit var artistItem: ExifEditItem
    private lateinit var adView: AdView
    /**
     * Must be assigned before the view is created, because onViewCreated, saveExif and the edit
     * intents read it and an unset lateinit throws.
     */
    lateinit var coverUri: Uri
    /**
     * Plain file path of the same image, read only by saveExif to keep the file's modification
     * time; null skips that step.
     */
    @JvmField
    var filePath: String? = null
    /**
     * The in-memory set of tags that every edit writes into. It is null when the image could not
     * be read, and then each edit path does nothing.
     */
    @JvmField var exifInterface: ExifInterface? = null
    /**
     * Kept so onDestroy can close the stream the reader was built from.
     */
    private var inputStream: InputStream? = null
    /**
     * Created in onCreate, which runs before onCreateView, so it exists before any row can be
     * clicked; this one dialog is reconfigured for each row.
     */
    private lateinit var editDialog: ExifEditDialog
    /**
     * Maps each tag to the text loadExif last showed for it, or null when the tag is absent;
     * onClick prefills the edit dialog from it. The GPS entries hold decimal degrees and the date
     * entry holds formatted text, not the raw EXIF value.
     */
    private val exifEditedMap = mutableMapOf<String, String?>()
    /**
     * Snapshot of every EXIF_TAGS value, taken once in onViewCreated before any edit; the back
     * callback compares the reader against it.
     */
    private val exifSourceMap = mutableMapOf<String, String?>()
    /**
     * Holds the date chosen in onDateSet until onTimeSet adds the time and writes the full
     * timestamp.
     */
    private val pickedDateTime = DateTime()
    @JvmField var selectedIndex = -1
    /** The rows under the names the row popup (album.MenuListener's default branch) reads them by. */
    @JvmField var mExifAddress: View? = null
    @JvmField var mExifDate: View? = null
    @JvmField var mExifCameraBrand: View? = null
    @JvmField var mExifCameraModel: View? = null
    @JvmField var mExifCameraAperture: View? = null
    @JvmField var mExifCameraFocalLength: View? = null
    @JvmField var mExifCameraISO: View? = null
    @JvmField var mExifCameraExposureTime: View? = null
    @JvmField var mExifArtist: View? = null
    private val menuItemListener = PopupMenu.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.menu_crop -> {
                try {
                    startActivityForResult(
                        Intent(Intent.ACTION_EDIT).setDataAndType(coverUri, requireContext().contentResolver.getType(coverUri)).addCategory(Intent.CATEGORY_DEFAULT).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                        10087
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return@OnMenuItemClickListener true
            }
            else -> {

            }
        }

        false
    }

    @SuppressLint("MissingPermission")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_exif_editor, container, false)
        coverView = root.findViewById(R.id.image_cover)
        toolbar = root.findViewById(R.id.toolbar)
        addressItem = root.findViewById(R.id.exif_address)
        dateItem = root.findViewById(R.id.exif_date)
        cameraBrandItem = root.findViewById(R.id.exif_camera_brand)
        cameraModelItem = root.findViewById(R.id.exif_camera_model)
        apertureItem = root.findViewById(R.id.exif_aperture)
        focalLengthItem = root.findViewById(R.id.exif_focal_length)
        isoItem = root.findViewById(R.id.exif_iso)
        exposureTimeItem = root.findViewById(R.id.exif_exposure_time)
        artistItem = root.findViewById(R.id.exif_artist)
        mExifAddress = addressItem; mExifDate = dateItem; mExifCameraBrand = cameraBrandItem
        mExifCameraModel = cameraModelItem; mExifCameraAperture = apertureItem; mExifCameraFocalLength = focalLengthItem
        mExifCameraISO = isoItem; mExifCameraExposureTime = exposureTimeItem; mExifArtist = artistItem
        adView = root.findViewById(R.id.adView)

        // The remove-ads flag is read once, off the main thread, and the ad view is touched only
        // on the main dispatcher: a false flag loads a banner and a true flag hides the view.
        CoroutineScope(Dispatchers.IO).launch {
            val hideAd = app.data.removeAdsFlow(requireContext()).first()
            if (!hideAd) {
                CoroutineScope(Dispatchers.Main).launch {
                    adView.loadAd(AdRequest.Builder().build())
                }
            } else {
                launch(Dispatchers.Main) { adView.visibility = View.GONE }
            }

        }

        // Each row is bound twice: a click on the row itself goes to onClick here, and its edit
        // control goes to a row-specific listener built with this fragment.
        addressItem.setOnClickListener(this)
        dateItem.setOnClickListener(this)
        cameraBrandItem.setOnClickListener(this)
        cameraModelItem.setOnClickListener(this)
        apertureItem.setOnClickListener(this)
        focalLengthItem.setOnClickListener(this)
        isoItem.setOnClickListener(this)
        exposureTimeItem.setOnClickListener(this)
        artistItem.setOnClickListener(this)

        addressItem.setOnEditClickListener(AddressFocusListener(this))
        dateItem.setOnEditClickListener(DateFocusListener(this))
        cameraBrandItem.setOnEditClickListener(CameraBrandFocusListener(this))
        cameraModelItem.setOnEditClickListener(CameraModelFocusListener(this))
        apertureItem.setOnEditClickListener(ApertureFocusListener(this))
        focalLengthItem.setOnEditClickListener(FocalLengthFocusListener(this))
        isoItem.setOnEditClickListener(IsoFocusListener(this))
        exposureTimeItem.setOnEditClickListener(ExposureTimeFocusListener(this))
        artistItem.setOnEditClickListener(ArtistFocusListener(this))
        return root
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from either request are ignored, so neither the reader nor
        // the file changes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Result of the location screen started from the address row, carrying a parcelable
            // ExifLocation with decimal lat and lng under "location".
            10086 -> {
                data?.let {
                    if (data.hasExtra("location")) {
                        val exifLocation = it.getParcelableExtra<ExifLocation>("location")
                        println("onActivityResult: exifLocation = $exifLocation")
                        exifLocation?.let { location ->
                            exifInterface?.let { reader ->
                                reader.setAttribute(ExifInterface.TAG_GPS_LATITUDE, ExifUtils.toDms(location.lat))
                                reader.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, if (location.lat > 0) "N" else "S")
                                reader.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, ExifUtils.toDms(location.lng))
                                reader.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, if (location.lng > 0) "E" else "W")
                                loadExif()
                            }
                        }
                    }
                }
            }
            // An OK result for request code 10087 writes the current tags into the file through
            // saveExif.
            10087 -> saveExif()
            else -> {

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity is ComponentActivity) {
            val onBackPressedDispatcher = activity.onBackPressedDispatcher
            // Registered with the fragment as lifecycle owner, so the callback is active only
            // while the fragment is started and is removed when the fragment is destroyed.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With no EXIF reader (the image could not be read) there is no edit to lose.
                    if (exifInterface == null) {
                        // The callback is disabled before back is dispatched again so that the
                        // dispatcher skips it and runs the next handler instead of landing here
                        // again.
                        isEnabled = false
                        getActivity()?.onBackPressed()
                        return
                    }
                    exifInterface?.let { exifInterface ->
                        var hasEdits = false
                        // Any tag in EXIF_TAGS whose current value differs from the snapshot
                        // counts as an edit. TextUtils.equals treats two nulls as equal, so a tag
                        // that is still absent is not an edit, while clearing a tag that was
                        // present is.
                        for (key in EXIF_TAGS) {
                            if (!TextUtils.equals(exifSourceMap[key], exifInterface.getAttribute(key))) {
                                hasEdits = true
                                break
                            }
                        }

                        // With edits pending, leaving needs confirmation: OK disables the callback
                        // and repeats back, and cancel keeps the editor open with its edits.
                        if (hasEdits) {
                            val builder = MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog)
                            builder.setOkButton(DialogInterface.OnClickListener { _, _ ->
                                isEnabled = false
                                val activity = getActivity()
                                activity?.onBackPressed()
                            })
                            builder.setCancelButton()
                            builder.setMessageText(R.string.exit_without_save)
                            val dialog = builder.create()
                            dialog.show()
                        } else {
                            isEnabled = false
                            val activity = getActivity()
                            activity?.onBackPressed()
                        }
                    }
                }

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the image stream opened in onViewCreated; when no stream was opened this does
        // nothing.
        inputStream?.close()
    }

    override fun onClick(v: View?) {
        // A click with no view returns at once. The address and date rows open their own screens,
        // and every other row goes through the shared edit dialog below.
        when (v?.id ?: return) {
            R.id.exif_address -> {
                // The location screen answers in onActivityResult under request code 10086.
                startActivityForResult(Intent(activity, LocationChooseActivity::class.java), 10086)
                return
            }
            R.id.exif_date -> {
                showDatePickerDialog()
                return
            }
        }

        editDialog.let { dialog ->
            var key = ""
            when (v.id) {
                R.id.exif_camera_brand -> {
                    dialog.dialog.setTitle(getString(R.string.camera_brand))
                    dialog.editText.inputType = InputType.TYPE_CLASS_TEXT
                    key = ExifInterface.TAG_MAKE
                    // The prefill comes from what loadExif recorded, so when the tag is absent
                    // this code leaves the field as the dialog holds it.
                    exifEditedMap[key]?.let {
                        dialog.fillValue(it)
                    }
                }
                R.id.exif_camera_model -> {
                    dialog.dialog.setTitle(getString(R.string.camera_model))
                    dialog.editText.inputType = InputType.TYPE_CLASS_TEXT
                    key = ExifInterface.TAG_MODEL
                    exifEditedMap[key]?.let {
                        dialog.fillValue(it)
                    }
                }
                R.id.exif_aperture -> {
                    dialog.dialog.setTitle(getString(R.string.exif_aperture))
                    // Aperture and focal length accept decimal digits, while ISO below accepts
                    // whole numbers only.
                    dialog.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    key = ExifInterface.TAG_F_NUMBER
                    exifEditedMap[key]?.let {
                        dialog.fillValue(it)
                    }
                }
                R.id.exif_focal_length -> {
                    dialog.dialog.setTitle(getString(R.string.exif_focal_length))
                    dialog.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    key = ExifInterface.TAG_FOCAL_LENGTH
                    exifEditedMap[key]?.let {
                        dialog.fillValue(it)
                    }
                }
                R.id.exif_iso -> {
                    dialog.dialog.setTitle(getString(R.string.exif_iso))
                    dialog.editText.inputType = InputType.TYPE_CLASS_NUMBER
                    key = ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY
                    exifEditedMap[key]?.let {
                        dialog.fillValue(it)
                    }
                }
                R.id.exif_exposure_time -> {
                    dialog.dialog.setTitle(getString(R.string.exif_exposure_time))
                    // Exposure time is not prefilled from exifEditedMap, whose entry is display
                    // text. The raw tag is read instead and shown as 1/N, where N is the
                    // reciprocal rounded to the nearest integer. For a value read as "0.008",
                    // 1/0.008 = 125, giving numerator 1 and denominator 125 with the cursor after
                    // 125.
                    key = ExifInterface.TAG_EXPOSURE_TIME
                    exifInterface?.let { exifInterface ->
                        val exif = exifInterface.getAttribute(key)
                        if (exif != null) {
                            val value = (1 / exif.toFloat()).roundToInt()
                            with(dialog) {
                                numeratorEdit.setText("1")
                                denominatorEdit.setText(value.toString())
                                denominatorEdit.setSelection(value.toString().length)
                            }
                        }
                    }
                }
                R.id.exif_artist -> {
                    dialog.dialog.setTitle(getString(R.string.exif_artist))
                    dialog.editText.inputType = InputType.TYPE_CLASS_TEXT
                    key = ExifInterface.TAG_ARTIST
                    exifEditedMap[key]?.let {
                        dialog.fillValue(it)
                    }
                }
                else -> return
            }
            editDialog.showFor(key)
        }
    }

    /**
     * Reached through ExifEditCallback; it only shows a toast, and the reader keeps its value.
     */
    override fun onInvalidExposure() {
        context?.let {
            Toast.makeText(it, R.string.unchanged, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clearing is a save with null: onSave passes null to setAttribute, and for focal length the
     * empty-value branch does the same.
     */
    override fun onClear(key: String) {
        onSave(key, null)
    }

    /**
     * Writes one dialog result into the in-memory reader and redraws the rows; nothing reaches the
     * file until saveExif. A null reader makes this a no-op.
     */
    override fun onSave(key: String, value: String?) {
        exifInterface?.let { exifInterface ->
            when (key) {
                // A date goes into all three date tags so that they stay equal, and the back check
                // and saveExif cover all three.
                ExifInterface.TAG_DATETIME -> {
                    exifInterface.setAttribute(ExifInterface.TAG_DATETIME, value)
                    exifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, value)
                    exifInterface.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, value)
                }
                ExifInterface.TAG_FOCAL_LENGTH -> {
                    // An empty or null value clears the tag (onClear); a non-numeric one writes
                    // nothing.
                    if (!TextUtils.isEmpty(value)) {

                        value?.let {
                            val number = it.toDoubleOrNull()

                            number?.let { parsed ->
                                var decimalPlaces = 0
                                var value = parsed

                                // scale the decimal as typed until it is whole, to write it as a rational
                                while (value != floor(value)) {
                                    // Scaling the typed text with BigDecimal keeps binary rounding
                                    // out of the count. For "35.5", one step gives 355.0, so the
                                    // denominator is 10 and the numerator 355; the gcd of 5 turns
                                    // that into "71/2". A whole value such as "50" skips the loop
                                    // and is written as "50/1".
                                    value = it.toBigDecimal().movePointRight(++decimalPlaces).toDouble()
                                }

                                val denominator: Int = (10.0.pow(decimalPlaces)).toInt()
                                val numerator: Int = (value).toInt()
                                val gcd = ExifUtils.gcd(numerator, denominator)
                                exifInterface.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "${numerator / gcd}/${denominator / gcd}")
                            }
                        }
                    } else {
                        exifInterface.setAttribute(key, null)
                    }
                }
                else -> exifInterface.setAttribute(key, value)
            }
            // Runs after every branch, including a non-numeric focal length that wrote nothing, so
            // the rows match the reader after each save or clear.
            loadExif()
        }
    }

    /**
     * Only stores the picked date. The timestamp is written once the time picker opened here
     * returns through onTimeSet. That picker starts at the current hour and minute, with seconds
     * at 0, in 24-hour mode.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        println("onDateSet: year = $year, monthOfYear = $monthOfYear, dayOfMonth = $dayOfMonth")
        pickedDateTime.year = year
        pickedDateTime.monthOfYear = monthOfYear
        pickedDateTime.dayOfMonth = dayOfMonth
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val timePickerDialog = TimePickerDialog().apply {
            initialize(this@ExifEditorFragment, hour, minute, 0, true)
        }
        timePickerDialog.show(parentFragmentManager, "TimePickerDialog")
    }

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        println("onTimeSet: hourOfDay = $hourOfDay, minute = $minute, second = $second")
        pickedDateTime.hourOfDay = hourOfDay
        pickedDateTime.minute = minute
        pickedDateTime.second = second
        val year = pickedDateTime.year
        val month: Int = pickedDateTime.monthOfYear
        val day = pickedDateTime.dayOfMonth
        // Builds EXIF date-time text as year:month:day hour:minute:second, with every field after
        // the year padded to two digits. The picker's monthOfYear counts from 0, hence the +1:
        // monthOfYear 2, day 7 and 9:05:03 give the year followed by ":03:07 09:05:03".
        val date = StringBuilder()
        date.append(year)
                .append(":")
        if (month + 1 < 10) {
            date.append("0")
        }
        date.append(month + 1)
                .append(":")
        if (day < 10) {
            date.append("0")
        }
        date.append(day)
                .append(" ")
        if (hourOfDay < 10) {
            date.append("0")
        }
        date.append(hourOfDay)
                .append(":")
        if (minute < 10) {
            date.append("0")
        }
        date.append(minute)
                .append(":")
        if (second < 10) {
            date.append("0")
        }
        date.append(second)
        val value = date.toString()
        // As in onSave for a date, all three date tags get the same value and only the reader
        // changes.
        exifInterface?.let { reader ->
            reader.setAttribute(ExifInterface.TAG_DATETIME, value)
            reader.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, value)
            reader.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, value)
            loadExif()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A detached fragment loads nothing.
        if (activity == null) {
            return
        }
        toolbar.navigationIcon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_arrow_auto)
        toolbar.inflateMenu(R.menu.save_menu)
        toolbar.title = getString(R.string.edit_info)
        toolbar.setNavigationOnClickListener(ToolbarClickAction())
        toolbar.setOnMenuItemClickListener(app.exif.MenuItemClickListener(this))
        // The cover image is shown by Glide, independently of the EXIF read below.
        Glide.with(this).load(coverUri).into(coverView)
        // The reader is built from a stream on coverUri. Without a resolver or a stream the reader
        // stays null, and the else branch below leaves the screen.
        activity?.contentResolver?.let {
            inputStream = it.openInputStream(coverUri)
        }

        inputStream?.let {
            exifInterface = ExifInterface(it)
        }

        if (exifInterface != null) {
            // The snapshot is taken once, before any edit, so it keeps the file's values for the
            // whole session.
            for (key in EXIF_TAGS) {
                exifSourceMap[key] = exifInterface!!.getAttribute(key)
                println("exifSourceMap[$key] = ${exifSourceMap[key]}")
            }
            loadExif()
        } else {
            // Without readable tags there is nothing to edit: a toast is shown and back is
            // pressed, which the back callback lets through because the reader is null.
            activity?.let {
                Toast.makeText(it, R.string.data_error, Toast.LENGTH_SHORT).show()
                activity?.onBackPressed()
            }
        }
    }

    @Suppress("DEPRECATION")
    private inner class MenuItemClickListener: Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            return when (item?.itemId) {
                R.id.menu_done -> {
                    saveExif()
                    true
                }
                R.id.menu_more -> {
                    showPopupMenu(toolbar)
                    true
                }
                R.id.menu_crop -> {
                    try {
                        context?.contentResolver?.getType(coverUri)?.let { contentType ->
                            val intent = Intent(Intent.ACTION_EDIT)
                                .setDataAndType(coverUri, contentType)
                                .addCategory(Intent.CATEGORY_DEFAULT)
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            startActivityForResult(intent, 10087)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
                else -> false
            }
        }
    }

    private inner class ToolbarClickAction: View.OnClickListener {
        override fun onClick(v: View?) {
            // The toolbar's navigation arrow takes the same back path as the system back button,
            // so the unsaved-edit check applies there too.
            activity?.onBackPressed()
        }
    }

    private fun showPopupMenu(anchorView: View) {
        context?.let {
            val popupMenu = PopupMenu(it, anchorView)
            val inflater = popupMenu.menuInflater
            inflater.inflate(R.menu.exif_menu, popupMenu.menu)

            popupMenu.setOnMenuItemClickListener(menuItemListener)

            popupMenu.show()
        }
    }

    /**
     * Opens the date picker at today's date in the picker's own time zone, not at the image's
     * stored date; the choice returns through onDateSet.
     */
    private fun showDatePickerDialog() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month: Int = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DATE]
        val datePickerDialog = DatePickerDialog().apply {
            val initialCalendar = Calendar.getInstance(timeZone)
            initialCalendar[Calendar.YEAR] = year
            initialCalendar[Calendar.MONTH] = month
            initialCalendar[Calendar.DAY_OF_MONTH] = day
            initialize(this@ExifEditorFragment, initialCalendar)
        }
        datePickerDialog.show(parentFragmentManager, "DatePickerDialog")
    }

    /**
     * Redraws every row from the reader and records each shown value in exifEditedMap. A present
     * tag gets its text and edit status true, and an absent tag gets the unknown text, status
     * false and a null map entry. Every edit path calls this after writing.
     */
    fun loadExif() {
        exifInterface?.let { exifInterface ->
            val latitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
            val longitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
            // A position is shown only when both latitude and longitude exist.
            // ExifUtils.convertCoordinate turns each into decimal degrees, given whether the
            // reference equals N or E. A missing REF compares unequal, so it is passed as false.
            if (latitude != null && longitude != null) {
                val latitudeDegrees = ExifUtils.convertCoordinate(latitude, exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF).equals("N"))
                val longitudeDegrees = ExifUtils.convertCoordinate(longitude, exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF).equals("E"))
                val doubleLatitude = latitudeDegrees.toDouble()
                val doubleLongitude = longitudeDegrees.toDouble()
                val value = "$doubleLatitude, $doubleLongitude"
                addressItem.apply {
                    setEditStatus(true)
                    setSubTitle(value)
                }
                exifEditedMap[ExifInterface.TAG_GPS_LATITUDE] = doubleLatitude.toString()
                exifEditedMap[ExifInterface.TAG_GPS_LONGITUDE] = doubleLongitude.toString()

                // Reverse geocoding runs off the main thread. The first result, if any, is posted
                // to the address row as a Runnable so that the row changes on its UI thread. A
                // lookup failure or an empty list leaves the row showing the coordinates.
                activity?.let { activity ->
                    GlobalScope.launch(Dispatchers.IO) {
                        val geocoder = Geocoder(activity, Locale.getDefault())
                        var address: Address? = null
                        try {
                            val addresses = geocoder.getFromLocation(doubleLatitude, doubleLongitude, 1)
                            if (addresses != null && addresses.size > 0) {
                                address = addresses[0]
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }

                        address?.let {
                            addressItem.post(app.exif.AddressFormatter(it, this@ExifEditorFragment))
                        }
                    }
                }
            } else {
                // With no position the row also resets its title, and both GPS entries in
                // exifEditedMap are set to null.
                addressItem.apply {
                    setTitle(getString(R.string.capture_address))
                    setSubTitle(getString(R.string.unknown))
                    setEditStatus(false)
                }
                exifEditedMap[ExifInterface.TAG_GPS_LATITUDE] = null
                exifEditedMap[ExifInterface.TAG_GPS_LONGITUDE] = null
            }
            val dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME)
            if (dateTime != null) {
                // exifEditedMap keeps the formatted text from formatExifDateTime, not the raw EXIF
                // string. A date that fails to parse leaves the row and the map entry as they
                // were.
                val date = ExifUtils.formatExifDateTime(requireActivity(), dateTime)
                if (date != null) {
                    dateItem.apply {
                        setSubTitle(date)
                        setEditStatus(true)
                    }
                    exifEditedMap[ExifInterface.TAG_DATETIME] = date
                }
            } else {
                dateItem.apply {
                    setSubTitle(getString(R.string.unknown))
                    setEditStatus(false)
                }
                exifEditedMap[ExifInterface.TAG_DATETIME] = null
            }
            val cameraBrand = exifInterface.getAttribute(ExifInterface.TAG_MAKE)
            if (cameraBrand != null) {
                cameraBrandItem.apply {
                    setSubTitle(cameraBrand)
                    setEditStatus(true)
                }
                exifEditedMap[ExifInterface.TAG_MAKE] = cameraBrand
            } else {
                cameraBrandItem.apply {
                    setEditStatus(false)
                    setSubTitle(getString(R.string.unknown))
                }
                exifEditedMap[ExifInterface.TAG_MAKE] = null
            }
            val cameraModel = exifInterface.getAttribute(ExifInterface.TAG_MODEL)
            if (cameraModel != null) {
                cameraModelItem.apply {
                    setSubTitle(cameraModel)
                    setEditStatus(true)
                }
                exifEditedMap[ExifInterface.TAG_MODEL] = cameraModel
            } else {
                cameraModelItem.apply {
                    setEditStatus(false)
                    setSubTitle(getString(R.string.unknown))
                }
                exifEditedMap[ExifInterface.TAG_MODEL] = null
            }
            val aperture = exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER)
            if (aperture != null) {
                apertureItem.apply {
                    // The row shows the raw tag after "f/", while exifEditedMap keeps the raw
                    // value so the dialog edits only the number.
                    setSubTitle("f/$aperture")
                    setEditStatus(true)
                }
                exifEditedMap[ExifInterface.TAG_F_NUMBER] = aperture
            } else {
                apertureItem.apply {
                    setSubTitle(getString(R.string.unknown))
                    setEditStatus(false)
                }
                exifEditedMap[ExifInterface.TAG_F_NUMBER] = null
            }
            // getAttributeDouble returns the default 0.0 for a missing or unreadable tag, so a
            // stored focal length of 0 also shows as unknown. A stored "71/2" reads as 35.5 and
            // shows as "35.5 mm", and exifEditedMap keeps "35.5" for the dialog.
            if (exifInterface.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0.0) != 0.0) {
                focalLengthItem.apply {
                    setSubTitle("${exifInterface.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0.0)} mm")
                    setEditStatus(true)
                }
                exifEditedMap[ExifInterface.TAG_FOCAL_LENGTH] = exifInterface.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0.0).toString()
            } else {
                focalLengthItem.apply {
                    setSubTitle(getString(R.string.unknown))
                    setEditStatus(false)
                }
                exifEditedMap[ExifInterface.TAG_FOCAL_LENGTH] = null
            }
            val iso = exifInterface.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY)
            if (iso != null) {
                isoItem.apply {
                    setSubTitle(iso)
                    setEditStatus(true)
                }
                exifEditedMap[ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY] = iso
            } else {
                isoItem.apply {
                    setSubTitle(getString(R.string.unknown))
                    setEditStatus(false)
                }
                exifEditedMap[ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY] = null
            }
            val exposureTime = exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME)
            // exifEditedMap gets the formatted shutter speed; the exposure dialog does not read
            // that entry and uses the raw tag instead.
            if (exposureTime != null) {
                exposureTimeItem.apply {
                    setSubTitle(ExifUtils.formatShutterSpeed(exposureTime))
                    setEditStatus(true)
                }
                exifEditedMap[ExifInterface.TAG_EXPOSURE_TIME] = ExifUtils.formatShutterSpeed(exposureTime)
            } else {
                exposureTimeItem.apply {
                    setSubTitle(getString(R.string.unknown))
                    setEditStatus(false)
                }
                exifEditedMap[ExifInterface.TAG_EXPOSURE_TIME] = null
            }
            val artist = exifInterface.getAttribute(ExifInterface.TAG_ARTIST)
            if (artist != null) {
                artistItem.apply {
                    setSubTitle(artist)
                    setEditStatus(true)
                }
                exifEditedMap[ExifInterface.TAG_ARTIST] = artist
            } else {
                artistItem.apply {
                    setSubTitle(getString(R.string.unknown))
                    setEditStatus(false)
                }
                exifEditedMap[ExifInterface.TAG_ARTIST] = null
            }
        }
        for (key in exifEditedMap.keys) {
            println("loadExif: $key -------> ${exifEditedMap[key]}")
        }
    }

    /**
     * 保存图片文件信息
     */
    fun saveExif() {
        // A detached fragment returns without writing anything.
        val activity = activity ?: return

        // The file is reopened read-write and parsed again. Only the tags in EXIF_TAGS are copied
        // from the edited reader, so a tag absent there is passed as null, and metadata outside
        // that list keeps what the file holds. If the resolver returns no descriptor, nothing is
        // saved and no toast is shown.
        val contentResolver = activity.contentResolver
        contentResolver.openFileDescriptor(coverUri, "rw")?.let { descriptor ->
            val exif = ExifInterface(descriptor.fileDescriptor)
            exifInterface?.let { exifInterface ->
                for (key in EXIF_TAGS) {
                    exif.setAttribute(key, exifInterface.getAttribute(key))
                }
            }

            try {
                val path = filePath
                var mediaFile: File? = null
                // The modification time is read before saving, and only when filePath names an
                // existing regular file; otherwise lastDate stays 0 and the restore below is
                // skipped.
                val lastDate: Long = if (path != null && File(path).also { mediaFile = it }.exists() && mediaFile!!.isFile) mediaFile!!.lastModified() else 0L
                exif.saveAttributes()

                Toast.makeText(requireContext(), R.string.save_success, Toast.LENGTH_SHORT).show()

                // restore the file's modification time, which saving the attributes changed
                if (lastDate != 0L) {
                    filePath?.let {
                        val savedFile = File(it)
                        if (savedFile.exists() && savedFile.isFile) {
                            savedFile.setLastModified(lastDate)
                        }
                    }
                }

                // The activity is finished only after recordExifEdit has returned on the IO
                // dispatcher.
                lifecycleScope.launch(Dispatchers.IO) {
                    // finishActivity touches the activity, so it runs back on the main dispatcher.
                    // If the fragment's lifecycle ends first, lifecycleScope cancels this work and
                    // the activity is not finished from here.
                    AdStrategy.recordExifEdit(activity)
                    launch(Dispatchers.Main) {
                        finishActivity()
                    }
                }
            } catch (e: Exception) {
                // Any exception from reading the time, saving or restoring the time ends here with
                // a failure toast, and the activity stays open.
                e.printStackTrace()
                Toast.makeText(requireContext(), R.string.save_failed, Toast.LENGTH_SHORT).show()
            }
            // Closed on both paths, after the coroutine above has been launched; that coroutine
            // does not use the descriptor.
            descriptor.close()
        }
    }

    /**
     * Finishes the host activity while attached; a detached fragment does nothing.
     */
    private fun finishActivity() {
        activity?.let { activity ->
            activity.finish()
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is built here, before onCreateView wires the rows, and reports back to this
        // fragment through ExifEditCallback.
        editDialog = ExifEditDialog(requireContext(), this)
    }

    private inner class AddressFormatter(
        /**
         * 地址
         */
        private val address: Address
    ): Runnable {

        override fun run() {
            // 将address转换成string，并输出在TextView上
            val namedInfo = address.adminArea //区域名
            val stringBuilder = StringBuilder()
            if (!namedInfo.isNullOrEmpty()) {
                stringBuilder.append(namedInfo).append("\n")
            }
            addressItem.setSubTitle(stringBuilder.toString())
        }
    }

    /** The unsaved-changes back guard under the name the discard dialog (album.DialogClickListener's default branch) casts to. */
    abstract class BackCallback : OnBackPressedCallback(true)

    companion object {
        /** The row popup (menu exif_menu: modify, remove) that the rows' *FocusListener opens; album.MenuListener's default branch handles it. */
        @JvmStatic
        fun showPopupMenu(fragment: ExifEditorFragment, anchorView: View) {
            val popupMenu = PopupMenu(fragment.requireContext(), anchorView)
            popupMenu.menuInflater.inflate(R.menu.exif_menu, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener(album.MenuListener(1, fragment))
            popupMenu.show()
        }

        /**
         * The tag set shared by the snapshot in onViewCreated, the unsaved-edit check and the copy
         * in saveExif. Besides the shown fields it holds the REF tags and the original and
         * digitized date tags, so hemisphere and all three dates are compared and saved. saveExif
         * writes no tag outside this list.
         */
        @JvmField val EXIF_TAGS = listOf(
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_DATETIME_ORIGINAL,
            ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_F_NUMBER,
            ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY,
            ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_ARTIST
        )
    }
}
