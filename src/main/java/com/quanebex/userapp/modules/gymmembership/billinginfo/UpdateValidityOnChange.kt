/*
 * Suspend callback that recomputes validity on the view model, whatever Attendee value it
 * receives.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

internal class UpdateValidityOnChange(
    private val viewModel: BillingInfoViewModel
) : suspend (Attendee) -> Unit {
    override suspend fun invoke(attendee: Attendee) {
        viewModel.updateValidity()
    }
}
