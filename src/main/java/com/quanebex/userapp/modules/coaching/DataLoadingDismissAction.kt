package com.quanebex.userapp.modules.coaching

/**
 * Dismissing the loading dialog clears showDataLoadingDialog.
 */
internal class DataLoadingDismissAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showDataLoadingDialog.value = false
    }
}
