/*
 * When the secondary button is tapped, rebuilds the footer with media mode switched off, then
 * rebuilds and publishes the UI state on the bound view model.
 */
package com.norvorio.oblania.players

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SecondaryButtonTappedReference(
    model: OblaNiaViewModel,
) : FunctionReferenceImpl(
    0,
    model,
    OblaNiaViewModel::class.java,
    "onSecondaryButtonTapped",
    "onSecondaryButtonTapped()V",
    0,
),
    Function0<Unit> {
    override fun invoke() {
        val viewModel: OblaNiaViewModel =
            receiver as OblaNiaViewModel
        val isMediaModeOn = false
        viewModel.footerState = viewModel.buildFooterState(isMediaModeOn)
        val updatedUiState = viewModel.buildUiState()
        viewModel.uiState.value = updatedUiState
    }
}
