/*
 * No-argument callback that calls the view model's cancelPersonalSession.
 */
package com.quanebex.userapp.modules.coaching

internal class OnCancelReservationAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.cancelPersonalSession()
    }
}
