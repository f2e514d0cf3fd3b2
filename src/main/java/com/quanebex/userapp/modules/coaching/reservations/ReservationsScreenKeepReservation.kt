/*
 * Callback that keeps the reservation by clearing the view model's cancel state.
 */
package com.quanebex.userapp.modules.coaching.reservations

internal class ReservationsScreenKeepReservation(
    val viewModel: ReservationsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.updateCancelState(null)
}
