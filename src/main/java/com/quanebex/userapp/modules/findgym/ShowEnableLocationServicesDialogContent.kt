/*
 * Wraps ShowEnableLocationServicesDialog in a composable function object, giving it the view
 * model.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.runtime.Composable

internal class ShowEnableLocationServicesDialogContent(
    private val viewModel: FindGymViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShowEnableLocationServicesDialog(model = viewModel)
    }
}
