package album

import ads.utils.AdStrategy
import ads.utils.FlagSetAction
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.launch

/** The review flow's listeners under the names ReviewCompleteListener adds them by. */
typealias ReviewCompleteListenerAction = ResultCallback
typealias ReviewCancelListener = ActionCallback

/**
 * The album list's review request (its onResume): once a run, and when AdStrategy.showReview says
 * so, asks the Play Store for the review flow, which ReviewCompleteListener then launches.
 */
fun requestReview(fragment: AlbumFragment) {
    val context = fragment.requireContext().applicationContext
    fragment.lifecycleScope.launch {
        if (AdStrategy.showReview(context) && !AdStrategy.shownOnce.get()) {
            FlagSetAction().run()
            val manager = ReviewManagerFactory.create(context)
            manager.requestReviewFlow().addOnCompleteListener(ReviewCompleteListener(fragment, manager))
        }
    }
}
