/*
 * Exposes the view model's reservation cancel handler as a callback.
 */
package com.quanebex.userapp.modules.coaching

private class CancelReservationAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onCancelReservation()
    }
}
