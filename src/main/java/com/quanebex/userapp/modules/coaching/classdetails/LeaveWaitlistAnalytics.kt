/*
 * Logs the left-waitlist group-training event through the view model's analytics when invoked.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import com.quanebex.userapp.shared.analytics.IAnalytics

class LeaveWaitlistAnalytics(
    private val model: ClassDetailsViewModel,
) {
    suspend operator fun invoke() {
        model.analytics.logEvent(IAnalytics.GroupTrainingLeftWaitlist)
    }
}
