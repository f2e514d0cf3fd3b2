package com.quanebex.userapp.shared.components

import com.quanebex.userapp.modules.coaching.CoachingViewModel

internal class ChatClick(
    private val viewModel: CoachingViewModel
) : Function0<Unit> {
    /**
     * As in the coaching click, a BUSY state only sets showDataLoadingDialog and does not open the
     * chat.
     */
    override fun invoke() {
        if (viewModel.coachState.value == CoachingViewModel.State.BUSY || viewModel.loadState == CoachingViewModel.State.BUSY) {
            viewModel.showDataLoadingDialog.value = true
        } else {
            viewModel.openChat()
        }
    }
}
