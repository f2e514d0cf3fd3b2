package com.quanebex.userapp.modules.plantab

/**
 * Updates whether the digital-key prompt is shown from the combined plan state.
 */
internal class DigitalKeyVisibilityCombiner(
    private val viewModel: PlanViewModel
) {
    suspend fun combine(
        seen: Boolean,
        digitalKeyEnabled: Boolean,
        state: PlanViewModel.State,
        passGenerated: Boolean
    ) {
        // The prompt shows only when all five conditions hold; any false input hides it again on
        // the next combine.
        viewModel.showDigitalKeyPromptDialog = state == PlanViewModel.State.IDLE &&
            seen &&
            viewModel.isClubActivityLoaded &&
            passGenerated &&
            !digitalKeyEnabled
    }
}
