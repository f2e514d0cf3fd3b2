/*
 * Click handler that forwards to onGymClick on the stored PlanViewModel.
 */
package com.quanebex.userapp.modules.plantab

private class GymClickAction(
    private val receiver: PlanViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onGymClick()
    }
}
