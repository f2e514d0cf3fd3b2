/*
 * Requests group sessions for the given membership id from the model's scheduling service, with
 * forceRefresh on.
 */
package com.quanebex.userapp.modules.coaching.classdetails

class LeaveWaitlistGroupSessions(
    private val model: ClassDetailsViewModel,
    private val membershipId: String,
) {
    suspend operator fun invoke() =
        model.schedulingService.getGroupSessions(
            membershipId, forceRefresh = true
        )
}
