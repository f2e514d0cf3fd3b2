package com.norvorio.oblania.players

internal class SelectBlockAction(
    private val uiState: OblaNiaState,
    private val viewModel: OblaNiaViewModel
) : () -> Unit {
    override fun invoke() {
        // Throws unless the captured state is a loaded PriveVioState.
        val state = uiState as OblaNiaState.LoadedState.PriveVioState
        viewModel.executeBlockAction(
            state.workout.id,
            state.activeBlock
        )
    }
}
