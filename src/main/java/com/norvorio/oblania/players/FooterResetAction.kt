/*
 * Sets the footer back to footerActionFor(false) and publishes a rebuilt UI state.
 */
package com.norvorio.oblania.players

internal class FooterResetAction(
    private val viewModel: OblaNiaViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.footerActionState =
            viewModel.footerActionFor(false)
        viewModel.uiState.value = viewModel.buildUiState()
    }
}
