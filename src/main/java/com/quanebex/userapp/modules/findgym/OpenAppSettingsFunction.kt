/*
 * A no-argument callback that sends the OpenAppSettings event to the view model's coordinate.
 */
package com.quanebex.userapp.modules.findgym

internal class OpenAppSettingsFunction(
    private val viewModel: FindGymViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.coordinate(FindGymViewModel.Event.OpenAppSettings)
    }
}
