/*
 * No-argument callback that calls the view model's dismissCancellation, as the cancel-denied abort
 * action also does.
 */
package com.quanebex.userapp.modules.coaching

internal class ShowCancelReservationDialogAbortAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissCancellation()
    }
}
