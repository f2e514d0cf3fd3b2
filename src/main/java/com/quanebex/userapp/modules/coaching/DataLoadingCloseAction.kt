package com.quanebex.userapp.modules.coaching

/**
 * Does the same as the dismiss action: clears isBookingEnabled.
 */
internal class DataLoadingCloseAction(
    private val viewModel: CoachingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.isBookingEnabled.value = false
    }
}
