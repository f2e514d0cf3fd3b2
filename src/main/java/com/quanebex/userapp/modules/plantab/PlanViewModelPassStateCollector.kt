/*
 * Copies pass feature availability from each collected pass state into the model's isPlanLoaded
 * flag.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.modules.googewallet.PassesManager

class PlanViewModelPassStateCollector(private val model: PlanViewModel) {
    suspend operator fun invoke(state: PassesManager.PassState) {
        model.isPlanLoaded = state.isPassFeatureAvailable
    }
}
