package router

import android.app.Activity

/** An optional per-screen start-up hook; none is set unless a build installs one. */
object Router {
    @JvmStatic
    var initializer: Initializer? = null

    fun interface Initializer {
        fun init(activity: Activity)
    }
}
