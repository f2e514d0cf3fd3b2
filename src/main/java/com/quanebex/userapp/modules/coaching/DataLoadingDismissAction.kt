package com.quanebex.userapp.modules.coaching

/**
 * Dismissing the loading dialog turns booking off by clearing isBookingEnabled.
 */
internal class DataLoadingDismissAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.isBookingEnabled.value = false
    }
}
