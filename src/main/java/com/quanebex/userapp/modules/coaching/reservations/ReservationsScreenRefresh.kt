/*
 * Callback that triggers a view model refresh whenever it is invoked.
 */
package com.quanebex.userapp.modules.coaching.reservations

internal class ReservationsScreenRefresh(
    val viewModel: ReservationsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.refresh()
}
