/*
 * Flips the view model's isSaving flag between true and false on every invocation.
 */
package com.quanebex.userapp.modules.coaching.classdetails

internal class ToggleLeaveWaitlistDialog(
    private val viewModel: ClassDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.isSaving.value = !viewModel.isSaving.value
    }
}
