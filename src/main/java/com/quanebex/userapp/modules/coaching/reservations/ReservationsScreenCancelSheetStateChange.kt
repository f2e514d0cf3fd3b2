/*
 * Reacts to the cancel sheet's expanded flag changing.
 */
package com.quanebex.userapp.modules.coaching.reservations

import com.quanebex.userapp.modules.coaching.data.CancelStatus

internal class ReservationsScreenCancelSheetStateChange(
    val viewModel: ReservationsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        // Collapsing clears the cancel state only while its status is INITIAL; expanding, a null
        // state or any later status leaves it untouched.
        if (!expanded && viewModel.currentCancelState()?.status == CancelStatus.INITIAL) {
            viewModel.updateCancelState(null)
        }
    }
}
