/*
 * No-argument callback that hides the not-all-data dialog through setShowNotAllDataDialog(false),
 * as the dismiss action also does.
 */
package com.quanebex.userapp.modules.coaching

internal class ShowNotAllDataLoadedDialogCloseAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setShowNotAllDataDialog(false)
    }
}
