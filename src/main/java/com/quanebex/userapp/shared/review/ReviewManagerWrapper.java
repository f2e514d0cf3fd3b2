package com.quanebex.userapp.shared.review;

import androidx.fragment.app.FragmentActivity;

import gl.i0_2;

/**
 * <p>Wrapper to the Google Play In-App Review API.</p>
 */
public final class ReviewManagerWrapper {

    public ReviewManagerWrapper(com.google.android.play.core.review.b_2 reviewManager) {
        this.reviewManager = reviewManager;
    }

    public final rm.a_2 reviewManager;

    public void tryLaunchReviewFlow(FragmentActivity activity, gx.a_2 onFlowCancelled) {
        // A null activity makes this a no-op; onFlowCancelled is not invoked.
        if (activity != null) {
            ReviewManagerWrapper$tryLaunchReviewFlow$1$1 listener = new ReviewManagerWrapper$tryLaunchReviewFlow$1$1(
                    this,
                    activity,
                    onFlowCancelled
            );

            // The request is sent before the log line and before the listener is attached.
            i0_2 task = reviewManager.b();
            z10.a_2.a.e("The review flow is requested");
            // The listener is attached once the task exists and gets this wrapper, the activity
            // and the cancel callback.
            task.b(new je.b_2(listener));
        }
    }
}
