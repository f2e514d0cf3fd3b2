/*
 * Callback forwarding each invocation to the view model's onPrefetchDistanceReached handler.
 */
package com.quanebex.userapp.modules.coaching.reservations

internal class ReservationsScreenPrefetch(
    val viewModel: ReservationsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onPrefetchDistanceReached()
    }
}
