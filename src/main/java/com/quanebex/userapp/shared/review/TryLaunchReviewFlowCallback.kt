/*
 * Starts the Play in-app review flow for a ReviewInfo on the held activity, then calls onComplete
 * when the returned task finishes, whether it succeeds or fails.
 */
package com.quanebex.userapp.shared.review

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import logging.AppLogger

internal class TryLaunchReviewFlowCallback(
    private val reviewManager: ReviewManagerWrapper,
    private val activity: Activity,
    private val onComplete: () -> Unit,
) : (ReviewInfo) -> Unit {

    override fun invoke(reviewInfo: ReviewInfo) {
        reviewManager.reviewManager.launchReviewFlow(activity, reviewInfo)
            .apply {
                // Logs when the task is created, before the flow finishes.
                AppLogger.info("The review flow is launched")
            }
            .addOnCompleteListener { onComplete() }

    }
}
