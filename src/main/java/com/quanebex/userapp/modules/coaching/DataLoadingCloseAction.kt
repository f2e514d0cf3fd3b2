package com.quanebex.userapp.modules.coaching

/**
 * Does the same as the dismiss action: clears showDataLoadingDialog.
 */
internal class DataLoadingCloseAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showDataLoadingDialog.value = false
    }
}
