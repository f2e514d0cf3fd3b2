/*
 * Click handler that asks the stored PlanViewModel to coordinate the ActivityHistory action.
 */
package com.quanebex.userapp.modules.plantab

internal class ActivityHistoryClickAction(
    private val receiver: PlanViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.coordinate(PlanViewModel.PlanAction.ActivityHistory)
    }
}
