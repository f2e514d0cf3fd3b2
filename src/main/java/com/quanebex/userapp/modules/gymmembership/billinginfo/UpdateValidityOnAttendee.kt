/*
 * Suspend callback that ignores the given Attendee and asks the view model to recompute validity.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

internal class UpdateValidityOnAttendee(
    private val viewModel: BillingInfoViewModel
) : suspend (Attendee) -> Unit {
    override suspend fun invoke(attendee: Attendee) {
        viewModel.updateValidity()
    }
}
