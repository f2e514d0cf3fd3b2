/*
 * Asks the Play In-App Review API for review info. When that request succeeds, the result goes to
 * a callback built from this wrapper, the activity and the cancellation function. A null activity
 * makes tryLaunchReviewFlow return without requesting anything.
 */
package com.quanebex.userapp.shared.review;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.AppLogger;

/**
 * <p>Wrapper to the Google Play In-App Review API.</p>
 */
public final class ReviewManagerWrapper {

    public ReviewManagerWrapper(ReviewManager reviewManager) {
        this.reviewManager = reviewManager;
    }

    public final ReviewManager reviewManager;

    public void tryLaunchReviewFlow(FragmentActivity activity, Function0<Unit> onFlowCancelled) {
        if (activity != null) {
            TryLaunchReviewFlowCallback listener = new TryLaunchReviewFlowCallback(
                    this,
                    activity,
                    onFlowCancelled
            );

            Task<ReviewInfo> task = reviewManager.requestReviewFlow();
            AppLogger.info("The review flow is requested");
            // The callback runs only on success, and invoke receives the ReviewInfo from the task.
            task.addOnSuccessListener(listener::invoke);
        }
    }
}
