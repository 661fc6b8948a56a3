package app.base

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * "Never ask again" dialog, OK: opens this app's settings page, so that the user can grant storage
 * access there; the next onResume checks the permission again.
 */
class PermissionSettingsListener(private val activity: BaseAppCompatActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.reloadOnResume = true
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}

/** Denial dialog, Exit: closes the screen. */
class ExitListener(private val activity: BaseAppCompatActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}

/** Denial dialog, Re-request: asks for storage access again, keeping the pending state. */
class ReRequestListener(private val activity: BaseAppCompatActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.checkStoragePermission(activity.pendingBundle)
    }
}
