/*
 * Flow collector that resets the view model's mutableResult to null whenever false is emitted;
 * emitted true values change nothing.
 */
package com.norvorio.programenginesdk.workoutdetail

import kotlinx.coroutines.flow.FlowCollector

class DismissCollector(
    private val model: WorkoutDetailViewModel,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) {
            model.mutableResult.value = null
        }
    }
}
