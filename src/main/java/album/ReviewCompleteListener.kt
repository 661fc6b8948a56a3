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
import i6.e_2
import i6.f_2

class ReviewCompleteListener(
	val activity: AlbumFragment,
	val reviewManager: f_2
) : OnCompleteListener<ReviewInfo> {
	
	override fun onComplete(result: Task<ReviewInfo>) {
		val _this = activity
		val manager = reviewManager
		if (result.isSuccessful) {
			val reviewInfo = result.result as ReviewInfo
			// This is the hosting activity. It is null when the fragment is detached, and then no
			// review flow starts.
			val activity = _this.activity
			if (activity != null) {
				val flow: Task<Void?>
				// When this is true, no dialog is shown and the flow completes at once with null.
				if (reviewInfo.b()) {
					flow = Tasks.forResult(null)
				} else {
					val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
					intent.putExtra("confirmation_intent", reviewInfo.a())
					intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
					val source = TaskCompletionSource<Void?>()
					// The receiver completes source, so the listeners below fire when the dialog
					// finishes.
					intent.putExtra("result_receiver", e_2(manager.b, source))
					activity.startActivity(intent)
					flow = source.task
				}
				flow.addOnCompleteListener(ReviewCompleteListenerAction(_this, activity))
				// The failure listener runs on the main thread.
				flow.addOnFailureListener(TaskExecutors.MAIN_THREAD, ReviewCancelListener(_this, activity))
			}
		} else {
			val e = result.exception as ReviewException
			val msg = "onResume: 评分请求错误： " + e.j.k
		}
	}
}
