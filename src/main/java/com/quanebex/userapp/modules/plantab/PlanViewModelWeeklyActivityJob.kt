/*
 * Wraps the model's updateWeeklyActivity call as a suspendable callable job.
 */
package com.quanebex.userapp.modules.plantab

class PlanViewModelWeeklyActivityJob(private val model: PlanViewModel) {
    suspend operator fun invoke() {
        model.updateWeeklyActivity()
    }
}
