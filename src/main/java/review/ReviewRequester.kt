/*
 * Asks the Play in-app review API for review info and, if that request succeeds, launches the
 * review flow. The activity must be non-null and neither destroyed nor finishing, and this is
 * checked both before the request and again when the asynchronous result arrives.
 */
package review

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object ReviewRequester {

    fun requestReview(activity: Activity?) {
        if (canShowReview(activity)) {
            // canShowReview has already ruled out a null activity here.
            val manager = ReviewManagerFactory.create(activity!!.applicationContext)
            manager.requestReviewFlow()
                .addOnCompleteListener { reviewTask: Task<ReviewInfo> ->
                    onReviewInfoReady(
                        activity,
                        manager,
                        reviewTask
                    )
                }
        }
    }

    private fun canShowReview(activity: Activity?): Boolean {
        return activity != null && !activity.isDestroyed && !activity.isFinishing
    }

    private fun onReviewInfoReady(
        activity: Activity,
        manager: ReviewManager,
        reviewTask: Task<*>
    ) {
        if (reviewTask.isSuccessful) {
            // The activity may have finished while the request was pending, so it is checked again
            // before launching.
            if (canShowReview(activity)) {
                manager.launchReviewFlow(activity, reviewTask.result as ReviewInfo)
            }
        }
    }
}
