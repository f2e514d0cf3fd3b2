/*
 * Each time it is invoked, it calls cancelPersonalSession on the view model.
 */
package com.quanebex.userapp.modules.coaching

class CancelReservationAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.cancelPersonalSession()
    }
}
