/*
 * Wraps the model's getUserAvatar call as a suspendable callable job.
 */
package com.quanebex.userapp.modules.plantab

class PlanViewModelAvatarJob(private val model: PlanViewModel) {
    suspend operator fun invoke() {
        model.getUserAvatar()
    }
}
