/*
 * Callback that forwards each call straight to the view model's onEvoltTapped.
 */
package com.quanebex.userapp.modules.plantab

class TodayScreen15(
    private val viewModel: PlanViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvoltTapped()
    }
}
