package com.norvorio.oblania.players

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to endWorkout, taking the workout block id as a long.
 */
internal class EndWorkoutReference(
    model: OblaNiaViewModel,
) : FunctionReferenceImpl(
    1,
    model,
    OblaNiaViewModel::class.java,
    "endWorkout",
    "endWorkout(J)V",
    0,
),
    Function1<Long, Unit> {
    override fun invoke(workoutBlockId: Long) {
        (receiver as OblaNiaViewModel).endWorkout(workoutBlockId)
    }
}
