/*
 * Wraps ShowGetPassErrorDialog in a composable function object, giving it the view model.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.runtime.Composable

internal class ShowGetPassErrorDialogContent(
    private val viewModel: FindGymViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShowGetPassErrorDialog(viewModel = viewModel)
    }
}
