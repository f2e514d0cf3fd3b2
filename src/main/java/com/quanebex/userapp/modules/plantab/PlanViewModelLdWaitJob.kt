/*
 * Waits for ldManager initialisation, then sets the guest pass loading flag.
 */
package com.quanebex.userapp.modules.plantab

class PlanViewModelLdWaitJob(private val model: PlanViewModel) {
    suspend operator fun invoke() {
        model.ldManager.waitInit()
        model.isGuestPassLoading = true
    }
}
