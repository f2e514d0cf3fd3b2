/*
 * Flips the view model's isRefreshing flag between true and false on every invocation.
 */
package com.quanebex.userapp.modules.coaching.classdetails

internal class ToggleContactDialog(
    private val viewModel: ClassDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.isRefreshing.value = !viewModel.isRefreshing.value
    }
}
