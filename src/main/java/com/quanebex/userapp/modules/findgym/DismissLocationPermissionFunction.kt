/*
 * A no-argument callback that sets the view model's isSearchFocused state to false.
 */
package com.quanebex.userapp.modules.findgym

internal class DismissLocationPermissionFunction(
    private val viewModel: FindGymViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.isSearchFocused.value = false
    }
}
