/*
 * No-argument callback that calls the view model's dismissCancellation, as the cancel-reservation
 * abort action also does.
 */
package com.quanebex.userapp.modules.coaching

internal class ShowCancelDeniedDialogAbortAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissCancellation()
    }
}
