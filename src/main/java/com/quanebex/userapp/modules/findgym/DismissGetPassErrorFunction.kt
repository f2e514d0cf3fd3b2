/*
 * A no-argument callback that sets the view model's passError state to false.
 */
package com.quanebex.userapp.modules.findgym

internal class DismissGetPassErrorFunction(
    private val viewModel: FindGymViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.passError.value = false
    }
}
