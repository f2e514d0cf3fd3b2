/*
 * Requests appointments for the given membership id from the model's scheduling service, with
 * forceRefresh on and exceptionOrEmpty off.
 */
package com.quanebex.userapp.modules.coaching.classdetails

class LeaveWaitlistAppointments(
    private val model: ClassDetailsViewModel,
    private val membershipId: String,
) {
    suspend operator fun invoke() =
        model.schedulingService.getAppointments(
            membershipId, forceRefresh = true, exceptionOrEmpty = false
        )
}
