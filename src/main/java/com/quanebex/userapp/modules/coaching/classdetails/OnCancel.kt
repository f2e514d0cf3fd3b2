/*
 * Forwards a cancel click to the view model's onCancelRequested handler.
 */
package com.quanebex.userapp.modules.coaching.classdetails

internal class OnCancel(
    private val viewModel: ClassDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onCancelRequested()
    }
}
