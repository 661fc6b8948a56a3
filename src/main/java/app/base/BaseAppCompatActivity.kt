/*
 * Applies the stored dark-mode choice, styles the status bar from the current night mode and holds
 * content setup back until storage permissions are granted. onCreate calls checkStoragePermission,
 * which either calls initContent at once or requests permissions and parks the saved state in
 * pendingBundle. onRequestPermissionsResult then passes that bundle on. Subclasses supply
 * initContent and may override onMemoryUpdated, which is called for each MemoryUpdateEvent while
 * the activity is registered with EventBus.
 */
package app.base

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import ads.utils.StatusBarDarkModeHelper
import app.data.DarkModeFlow
import app.data.settingsDataStore
import app.theme.ThemeManager
import com.fenletix.photos.R
import com.fenletix.photos.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseAppCompatActivity : AppCompatActivity() {

    /**
     * Carries savedInstanceState across the asynchronous permission request until initContent
     * receives it.
     */
    var pendingBundle: Bundle? = null

    /**
     * When true, the next onResume clears it and reruns the permission check once, with no saved
     * state.
     */
    var reloadOnResume = false

    abstract fun initContent(savedInstanceState: Bundle?)

    open fun onMemoryUpdated() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme only launches a coroutine, so the stored mode is applied later; the night check
        // below sees the configuration as it is now.
        setTheme()
        // Night mode omits LIGHT_STATUS_BAR and passes false to the helpers; day mode adds the
        // flag and passes true. Both keep LAYOUT_FULLSCREEN so content draws under the status bar.
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            //用来判断为夜间
            StatusBarDarkModeHelper.setMiuiDarkStatusBar(this, false)
            StatusBarDarkModeHelper.setMeizuDarkStatusBar(this, false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } else {
            StatusBarDarkModeHelper.setMiuiDarkStatusBar(this, true)
            StatusBarDarkModeHelper.setMeizuDarkStatusBar(this, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        // EventBus rejects classes without @Subscribe methods; onMemoryUpdateEvent satisfies that,
        // and onDestroy unregisters.
        EventBus.getDefault().register(this)
        checkStoragePermission(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (isSplashScreen()) {
            //requestPermission in splash activity
            return
        }

        val rejectedPermission = ArrayList<String>()
        val neverAskPermission = ArrayList<String>()
        // A denied permission that still shows a rationale counts as rejected and can be asked
        // again; otherwise, and always below API 23, it is treated as never-ask.
        for (i in grantResults.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                val showRequestPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    shouldShowRequestPermissionRationale(permissions[i])
                if (showRequestPermission) {
                    rejectedPermission.add(permissions[i])
                } else {
                    neverAskPermission.add(permissions[i])
                }
            }
        }

        // Never-ask wins: if READ can be asked again but WRITE is never-ask, only the settings
        // dialog shows. Neither dialog is cancelable. With nothing denied, setup resumes with the
        // parked bundle.
        if (neverAskPermission.size > 0) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.permission_read_external_storage)
            builder.setCancelable(false)
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.setPositiveButton(android.R.string.ok, PermissionSettingsListener(this))
            val dialog = builder.create()
            dialog.show()
        } else if (rejectedPermission.size > 0) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.reject_permission_tip)
            builder.setCancelable(false)
            builder.setNegativeButton(R.string.exit, ExitListener(this))
            builder.setPositiveButton(R.string.re_request_permission, ReRequestListener(this))
            val dialog = builder.create()
            dialog.show()
        } else {
            initContent(pendingBundle)
        }
    }

    open fun isSplashScreen(): Boolean {
        return this is SplashActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdateEvent(@Suppress("UNUSED_PARAMETER") event: MemoryUpdateEvent) {
        onMemoryUpdated()
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            reloadOnResume = false
            checkStoragePermission(null)
        }
    }

    fun checkStoragePermission(savedInstanceState: Bundle?) {
        // Below API 23, or on the splash screen, content starts at once. Missing either permission
        // requests both, and initContent then waits for the result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isSplashScreen()) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                pendingBundle = savedInstanceState
                requestPermissions(
                    arrayOf(
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE
                    ),
                    PERMISSION_READ_EXTERNAL
                )
                return
            }
        }
        initContent(savedInstanceState)
    }

    open fun setTheme() {
        // The first stored value is read on IO and applied on Main: 0 is never night, 1 always
        // night, 2 follow system, and other values change nothing.
        CoroutineScope(Dispatchers.IO).launch {
            val darkMode = DarkModeFlow(settingsDataStore(this@BaseAppCompatActivity).data).first()
            CoroutineScope(Dispatchers.Main).launch {
                when (darkMode) {
                    0 -> {
                        ThemeManager.setMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }
                    1 -> {
                        ThemeManager.setMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }
                    2 -> {
                        ThemeManager.setMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    }
                }
            }
        }
    }

    companion object {
        const val PERMISSION_READ_EXTERNAL = 110
    }
}
