package hooks

import android.app.Activity

/** An optional hook the viewer calls once its screen is built; none is set unless a build installs one (as router.Router for the detail screen). */
object ActivityHooks {
    @JvmField
    var listener: ActivityHook? = null
}

fun interface ActivityHook {
    fun attach(activity: Activity)
}
