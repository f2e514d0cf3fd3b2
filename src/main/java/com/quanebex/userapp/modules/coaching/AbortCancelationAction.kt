/*
 * Wraps the view model's cancellation dismissal as a no-argument callback.
 */
package com.quanebex.userapp.modules.coaching

private class AbortCancelationAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.dismissCancellation()
    }
}
