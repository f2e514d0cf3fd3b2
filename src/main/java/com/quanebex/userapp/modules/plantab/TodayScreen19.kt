/*
 * Callback that sets the feed-loading flag; nothing in this class clears it.
 */
package com.quanebex.userapp.modules.plantab

class TodayScreen19(
    private val viewModel: PlanViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.isFeedLoading = true
    }
}
