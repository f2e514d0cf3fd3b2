/*
 * Exposes the model's isFeedLoading flag as a no-argument Boolean function.
 */
package com.quanebex.userapp.modules.plantab

class PlanViewModelFeedLoadingGetter(private val model: PlanViewModel) : Function0<Boolean> {
    override fun invoke(): Boolean = model.isFeedLoading
}
