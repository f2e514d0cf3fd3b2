/*
 * Wraps the view model's pauseIfStarted call as a no-argument callback.
 */
package com.norvorio.oblania.players

internal class PauseWorkoutAction(
    private val viewModel: OblaNiaViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.pauseIfStarted()
    }
}
