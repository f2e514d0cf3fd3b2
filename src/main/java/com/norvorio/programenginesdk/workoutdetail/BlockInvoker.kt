/*
 * Zero-argument adapter that calls the stored block with null, never with an exercise.
 */
package com.norvorio.programenginesdk.workoutdetail

import app.workout2.WorkoutExercise

internal class BlockInvoker(
    private val block: Function1<WorkoutExercise?, Unit>,
) : Function0<Unit> {

    override fun invoke() {
        block.invoke(null)
    }
}
