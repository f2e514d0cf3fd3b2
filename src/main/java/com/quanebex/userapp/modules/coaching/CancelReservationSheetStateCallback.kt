package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.coaching.data.CancelStatus

// Resets the cancel status when the sheet is hidden before a cancellation was started.
class CancelReservationSheetStateCallback(
    private val viewModel: CoachingViewModel,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        // Only a hidden sheet is handled; showing it changes nothing.
        if (!visible) {
            val session = viewModel.getCancelSession()
            // A null session or any status other than INITIAL is left unchanged.
            if (session?.status == CancelStatus.INITIAL) {
                viewModel.resetCancelStatus()
            }
        }
    }
}
