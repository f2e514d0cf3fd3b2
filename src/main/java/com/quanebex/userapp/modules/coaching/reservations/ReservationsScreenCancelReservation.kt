/*
 * Callback that asks the view model to cancel the personal session.
 */
package com.quanebex.userapp.modules.coaching.reservations

internal class ReservationsScreenCancelReservation(
    val viewModel: ReservationsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.cancelPersonalSession()
}
