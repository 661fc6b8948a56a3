/*
 * Handles the outcome of requesting ReviewInfo from the Play in-app review API. On success, and
 * only while the fragment is still attached to an activity, it launches the review flow. It
 * attaches a completion listener and a failure listener that runs on the main thread. On failure
 * it builds a message from the review error code.
 */
package album

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class ReviewCompleteListener(
	val fragment: AlbumFragment,
	val reviewManager: ReviewManager
) : OnCompleteListener<ReviewInfo> {
	
	override fun onComplete(result: Task<ReviewInfo>) {
		val albumFragment = fragment
		val manager = reviewManager
		if (result.isSuccessful) {
			val reviewInfo = result.result as ReviewInfo
			val activity = albumFragment.activity
			// The activity is null once the fragment is detached, and then nothing is launched.
			if (activity != null) {
				val flow: Task<Void?>
				flow = manager.launchReviewFlow(activity, reviewInfo)
				flow.addOnCompleteListener(ReviewCompleteListenerAction(albumFragment, activity))
				flow.addOnFailureListener(TaskExecutors.MAIN_THREAD, ReviewCancelListener(albumFragment, activity))
			}
		} else {
			// If the exception is null or not a ReviewException, this cast throws.
			val e = result.exception as ReviewException
			val msg = "onResume: 评分请求错误： " + e.errorCode
		}
	}
}
