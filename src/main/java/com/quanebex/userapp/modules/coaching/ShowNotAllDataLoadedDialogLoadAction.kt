/*
 * No-argument callback that first clears the not-all-data dialog flag, then calls the view model's
 * refreshData(true).
 */
package com.quanebex.userapp.modules.coaching

internal class ShowNotAllDataLoadedDialogLoadAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setShowNotAllDataDialog(false)
        viewModel.refreshData(true)
    }
}
