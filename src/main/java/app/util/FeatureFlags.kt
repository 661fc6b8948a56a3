package app.util

import android.os.Build
import android.os.Environment
import java.io.File

/**
 * Storage-model switches, read from the running SDK level.
 */
object FeatureFlags {
    /** Below Android 10 files are written directly and registered with a _data path. */
    @JvmField
    val legacyStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    /** From Android 10 MediaStore owns the files: new media go through MediaStore inserts. */
    @JvmField
    val scopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** MediaStore has the DATE_EXPIRES column from Android 10. */
    @JvmField
    val dateExpiresEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** From Android 11 media can only be placed in the standard folders, so copy/move targets are filtered. */
    @JvmField
    val filterExisting = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** From Android 11 the system trash is used instead of the app's own RecycleBin folder. */
    @JvmField
    val isRecycleBinDisabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** Shared-element transitions need Android 5; below it grids load plain thumbnails. */
    @JvmField
    val transitionsDisabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP

    /** Root folder of albums created by the app. */
    @JvmStatic
    val photoRootDir: String
        get() = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).path
}
