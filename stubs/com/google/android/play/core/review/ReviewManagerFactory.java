// Stand-in for the Play Store's in-app review service (a store host, absent here), at the one place
// the app reaches it: com.google.android.play.core.review.ReviewManagerFactory (play:review, whose
// own factory binds to the Play Store app). create hands out the library's FakeReviewManager, which
// answers a request with a review and completes the launched flow, as the store does once the user
// leaves its review dialog.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.review.testing.FakeReviewManager;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new FakeReviewManager(context);
    }
}
