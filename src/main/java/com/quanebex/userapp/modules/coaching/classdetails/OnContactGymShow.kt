/*
 * Sets the view model's isRefreshing flag to the given value, and skips the write when the flag
 * already holds it.
 */
package com.quanebex.userapp.modules.coaching.classdetails

internal class OnContactGymShow(
    private val viewModel: ClassDetailsViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(isShown: Boolean) {
        if (viewModel.isRefreshing.value != isShown) {
            viewModel.isRefreshing.value = isShown
        }
    }
}
