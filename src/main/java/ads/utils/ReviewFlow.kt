/*
 * Maps each preferences snapshot to the review flag, false when it was never saved, so
 * AdStrategy.shouldShowAd treats a fresh install as not yet reviewed.
 */
package ads.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReviewFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReviewCollector(collector))
    }

    class ReviewCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            downstream.emit(value[AdStrategy.alreadyReviewKey] ?: false)
        }
    }

}
