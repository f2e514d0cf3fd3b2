/*
 * Wraps the view model's toggleWorkoutState call as a no-argument callback.
 */
package com.norvorio.oblania.players

internal class ToggleWorkoutAction(
    private val viewModel: OblaNiaViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleWorkoutState()
    }
}
