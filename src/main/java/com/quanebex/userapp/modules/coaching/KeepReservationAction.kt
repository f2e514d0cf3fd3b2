/*
 * Each time it is invoked, it calls dismissCancellation on the view model.
 */
package com.quanebex.userapp.modules.coaching

class KeepReservationAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissCancellation()
    }
}
