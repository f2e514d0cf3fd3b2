package com.quanebex.userapp.shared.components

import com.quanebex.userapp.modules.coaching.CoachingViewModel

internal class ChatClick(
    private val viewModel: CoachingViewModel
) : Function0<Unit> {
    /**
     * As in the coaching click, a BUSY state only sets isBookingEnabled and does not open the
     * chat.
     */
    override fun invoke() {
        if (viewModel.coachState.value == CoachingViewModel.State.BUSY || viewModel.loadState == CoachingViewModel.State.BUSY) {
            viewModel.isBookingEnabled.value = true
        } else {
            viewModel.openChat()
        }
    }
}
