/*
 * Click handler that forwards to onRefresh on the stored PlanViewModel.
 */
package com.quanebex.userapp.modules.plantab

private class RefreshClickAction(
    private val receiver: PlanViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onRefresh()
    }
}
