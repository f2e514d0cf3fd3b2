/*
 * Click handler that forwards to onProfileClick on the stored PlanViewModel.
 */
package com.quanebex.userapp.modules.plantab

private class ProfileClickAction(
    private val receiver: PlanViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onProfileClick()
    }
}
