package actionview

import android.animation.Animator
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import app.detail.AnimatorEndListener
import app.detail.PhotoItemFragment
import app.items.MediaItem
import app.ui.actionview.ActivityFinisher
import app.ui.actionview.ActivitySetupTask
import app.ui.actionview.PlaybackProgressHandler
import app.ui.actionview.SeekRunnable
import app.ui.actionview.VideoStopTask
import com.fenletix.photos.R
import com.fenletix.photos.common.ui.other.ActionViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The viewer's names for its helpers in app.ui.actionview. */
fun playbackProgressHandler(activity: ActionViewActivity): Handler.Callback = PlaybackProgressHandler(activity)

fun seekRunnable(activity: ActionViewActivity, videoFragment: PhotoItemFragment): Runnable = SeekRunnable(activity, videoFragment)

fun videoStopTask(activity: ActionViewActivity): Runnable = VideoStopTask(activity)

fun activityFinisher(activity: ActionViewActivity): Runnable = ActivityFinisher(activity)

/** The viewer's twins of app.detail's ToolbarHider/BottomBarHider/ToolbarShower/BottomBarShower: a bar's visibility once its fade ends. */
fun toolbarHideListener(activity: ActionViewActivity): Animator.AnimatorListener = VisibilityOnEnd { activity.toolbar.visibility = View.GONE }

fun bottomBarHideListener(activity: ActionViewActivity): Animator.AnimatorListener = VisibilityOnEnd { activity.bottomBar.visibility = View.GONE }

fun toolbarShowListener(activity: ActionViewActivity): Animator.AnimatorListener = VisibilityOnEnd { activity.toolbar.visibility = View.VISIBLE }

fun bottomBarShowListener(activity: ActionViewActivity): Animator.AnimatorListener = VisibilityOnEnd { activity.bottomBar.visibility = View.VISIBLE }

private class VisibilityOnEnd(private val apply: () -> Unit) : AnimatorEndListener() {
    override fun onAnimationEnd(animation: Animator) = apply()
}

/**
 * Resolves the uri another app sent with ACTION_VIEW (a content uri, or a file uri by its path) to
 * the media store's item, off the main thread; then builds the viewer for it on the main thread.
 * An uri the store does not know closes the viewer with data_error.
 */
suspend fun Uri.handleViewIntent(type: String?, activity: ActionViewActivity) {
    val byPath = scheme == "file"
    val item = activity.contentResolver.query(
        if (byPath) MediaItem.filesUri else this, MediaItem.cursorFields,
        if (byPath) MediaStore.MediaColumns.DATA + "=?" else null, if (byPath) arrayOf(path) else null, null
    )?.use { if (it.moveToFirst()) MediaItem.CREATOR.fromCursor(it) else null }
    withContext(Dispatchers.Main) {
        if (item == null) {
            Toast.makeText(activity, R.string.data_error, Toast.LENGTH_SHORT).show()
            activity.finish()
            return@withContext
        }
        if (!byPath) item.uri = this@handleViewIntent
        if (item.mimeType == null) item.mimeType = type
        activity.detailItem = item
        ActivitySetupTask(activity).run()
    }
}
