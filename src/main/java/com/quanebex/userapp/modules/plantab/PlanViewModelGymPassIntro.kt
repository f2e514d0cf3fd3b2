/*
 * Sets the model's showGymPassIntro flag, then suspends on updateWeeklyActivity.
 */
package com.quanebex.userapp.modules.plantab

class PlanViewModelGymPassIntro(private val model: PlanViewModel) {
    suspend operator fun invoke() {
        model.showGymPassIntro = true
        model.updateWeeklyActivity()
    }
}
