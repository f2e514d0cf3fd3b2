/*
 * Exposes the model's viewState as a no-argument State-returning function.
 */
package com.quanebex.userapp.modules.plantab

class PlanViewModelStateGetter(private val model: PlanViewModel) : Function0<PlanViewModel.State> {
    override fun invoke(): PlanViewModel.State = model.viewState
}
