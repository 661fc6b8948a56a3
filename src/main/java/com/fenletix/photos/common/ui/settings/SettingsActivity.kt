/*
 * Runs the settings screen, which holds the video auto-play and auto-mute switches, a dark mode
 * spinner, rate, share and privacy policy links, a remove-ads row and a banner ad. initContent
 * binds the views and registers the activity as their listener, then reads the stored values from
 * the DataStore on an IO coroutine and applies them to the views on the main thread. Each later
 * change is written back from its own new IO coroutine, and the dark mode choice is also applied
 * once it is written. The remove-ads flag decides whether the banner loads and which dialog the
 * remove-ads row opens.
 */
package com.fenletix.photos.common.ui.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.datastore.preferences.core.edit
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.fenletix.photos.R
import app.base.BaseAppCompatActivity
import app.dialog.DialogBuilder
import ads.dialog.RemoveAdsDialog
import ads.settings.RemoveAdsListener
import app.data.AUTO_MUTE_KEY
import app.data.AUTO_PLAY_KEY
import app.data.AutoPlayFlow
import app.data.DARK_MODE_KEY
import app.data.DarkModeFlow
import app.data.autoMuteFlow
import app.data.dataStore
import app.data.removeAdsFlow
import app.theme.applyDarkMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * One onCheckedChanged and one onClick serve every switch and every row, and they tell them apart
 * by view id.
 */
class SettingsActivity : BaseAppCompatActivity(), CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

    lateinit var toolbar: Toolbar

    lateinit var switchAutoPlay: SwitchCompat

    lateinit var switchAutoMute: SwitchCompat

    lateinit var spinnerDarkMode: AppCompatSpinner

    lateinit var versionText: AppCompatTextView

    lateinit var adView: AdView

    /** The banner, under the name RemoveAdsListener hides it by. */
    val mAdView: AdView get() = adView

    private val tag = "SettingsActivity"

    override fun setTheme() {
    }

    @SuppressLint("MissingPermission")
    override fun initContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_settings)

        toolbar = findViewById(R.id.toolbar)
        versionText = findViewById(R.id.tv_version)

        toolbar.title = getString(R.string.settings)
        toolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_arrow_auto)
        // The toolbar arrow goes through the back dispatcher, so it acts the same as a system back
        // press.
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        findViewById<RelativeLayout>(R.id.btn_remove_ads).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.btn_rate_for_us).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.btn_share_with_friends).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.btn_privacy_policy).setOnClickListener(this)

        adView = findViewById(R.id.adView)

        // These listeners are attached before the stored values are applied further down. Setting
        // isChecked there calls onCheckedChanged whenever the stored value differs from the
        // layout's starting state, and that writes the same value back.
        switchAutoPlay = findViewById<SwitchCompat>(R.id.video_auto_play).apply {
            setOnCheckedChangeListener(this@SettingsActivity)
        }

        switchAutoMute = findViewById<SwitchCompat>(R.id.video_auto_mute).apply {
            setOnCheckedChangeListener(this@SettingsActivity)
        }

        // If the package lookup throws, the version falls back to an empty string, so the label
        // reads "Version  release".
        val versionName: String? =
            try {
                packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
        versionText.text = "Version $versionName release"

        spinnerDarkMode = findViewById(R.id.dark_mode_sp)
        // Read the stored settings in the background, then show them on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // Each first() takes the current stored value once and does not keep collecting. The
            // four reads run one after another on the IO thread before the UI is touched.
            val autoPlay = AutoPlayFlow(this@SettingsActivity.dataStore.data).first()
            val autoMute = autoMuteFlow(this@SettingsActivity).first()
            val darkMode = DarkModeFlow(this@SettingsActivity.dataStore.data).first()
            val removeAds = removeAdsFlow(this@SettingsActivity).first()

            CoroutineScope(Dispatchers.Main).launch {
                switchAutoPlay.isChecked = autoPlay
                switchAutoMute.isChecked = autoMute
                // The stored dark mode is an Int that is used directly as the spinner position.
                spinnerDarkMode.setSelection(darkMode)
                // The listener is set only once the stored mode is selected, so the spinner's first
                // automatic callback (position 0, before this read) cannot overwrite the stored choice.
                spinnerDarkMode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                        // The mode is applied only after the edit finishes, so the new value is
                        // already stored when the theme changes. applyDarkMode runs through
                        // runOnUiThread because this block is on an IO thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            this@SettingsActivity.dataStore.edit { preferences ->
                                preferences[DARK_MODE_KEY] = pos
                            }
                            runOnUiThread {
                                applyDarkMode(pos)
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }

                // The banner loads only when ads are not removed. Otherwise it is hidden with
                // GONE, which also frees its layout space.
                if (!removeAds) {
                    adView.loadAd(AdRequest.Builder().build())
                } else {
                    adView.visibility = View.GONE
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A null view or any other id falls through the when and is ignored.
        when (buttonView?.id) {
            R.id.video_auto_play -> {
                CoroutineScope(Dispatchers.IO).launch {
                    this@SettingsActivity.dataStore.edit { preferences ->
                        preferences[AUTO_PLAY_KEY] = isChecked
                    }
                }
            }
            R.id.video_auto_mute -> {
                CoroutineScope(Dispatchers.IO).launch {
                    this@SettingsActivity.dataStore.edit { preferences ->
                        preferences[AUTO_MUTE_KEY] = isChecked
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_remove_ads -> {
                // The flag is read again on each click rather than cached from initContent, so a
                // removal made after the screen opened still picks the "already removed" dialog.
                CoroutineScope(Dispatchers.IO).launch {
                    val removeAds = removeAdsFlow(this@SettingsActivity).first()
                    CoroutineScope(Dispatchers.Main).launch {
                        if (removeAds) {
                            showAdsRemovedDialog(this@SettingsActivity)
                        } else {
                            showRemoveAdsDialog(this@SettingsActivity)
                        }
                    }
                }
            }
            R.id.btn_rate_for_us -> {
                // The market URI is built from the running packageName, while the web fallback
                // below uses a fixed package id.
                val uri: Uri = "market://details?id=${packageName}".toUri()
                val packageManager: PackageManager = applicationContext.packageManager
                // If the Play Store app has a launch intent, that intent is reused and redirected
                // to the market URI. Without it, the store page opens in whatever app handles the
                // https link.
                val intent: Intent? = packageManager.getLaunchIntentForPackage("com.android.vending")
                if (intent != null) {
                    intent.action = Intent.ACTION_VIEW
                    intent.data = uri
                    startActivity(intent)
                } else {
                    startActivity(
                        Intent().apply {
                            action = Intent.ACTION_VIEW
                            data =
                                "https://play.google.com/store/apps/details?id=com.fenletix.photos".toUri()
                        }
                    )
                }
            }
            R.id.btn_share_with_friends -> {
                val link = "https://play.google.com/store/apps/details?id=com.fenletix.photos"
                val shareText = getString(R.string.share_app_text)
                // The Play Store link is placed into the placeholder of the share_app_text format
                // string.
                val text = String.format(shareText, link)
                val intent = ShareCompat.IntentBuilder(this)
                    .setText(text)
                    .setType("text/plain")
                    .intent
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // If no installed app accepts text/plain, the click does nothing instead of
                // opening an empty chooser.
                if (intent.resolveActivity(packageManager) == null) {
                    return
                }
                startActivity(Intent.createChooser(intent, ""))
            }
            R.id.btn_privacy_policy -> {
                startActivity(
                    Intent().apply {
                        action = Intent.ACTION_VIEW
                        data =
                            "https://app-docs.example/privacy-policy".toUri()
                    }
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun showAdsRemovedDialog(activity: SettingsActivity) {
            DialogBuilder(activity, R.style.MaterialAlertDialog)
                .apply {
                    setTitleText(R.string.remove_ads)
                    setMessageText(R.string.ads_has_removed)
                    setOkButton(null)
                }.create().show()
        }

        @JvmStatic
        fun showRemoveAdsDialog(activity: SettingsActivity) {
            val removeAdsDialog = RemoveAdsDialog(
                activity,
                activity,
                RemoveAdsListener(activity)
            )
            val builder = DialogBuilder(
                removeAdsDialog.context,
                R.style.MaterialAlertDialog
            )
            builder.setView(removeAdsDialog.view)
            builder.create()
                .also { removeAdsDialog.dialog = it }
                .show()
        }
    }
}
