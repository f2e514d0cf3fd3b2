/*
 * No-argument callback that hides the not-all-data dialog through setShowNotAllDataDialog(false),
 * as the close action also does.
 */
package com.quanebex.userapp.modules.coaching

internal class ShowNotAllDataLoadedDialogDismissAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setShowNotAllDataDialog(false)
    }
}
