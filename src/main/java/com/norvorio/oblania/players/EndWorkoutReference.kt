package com.norvorio.oblania.players

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to finishWorkout, taking the workout id as a long.
 */
internal class EndWorkoutReference(
    model: OblaNiaViewModel,
) : FunctionReferenceImpl(
    1,
    model,
    OblaNiaViewModel::class.java,
    "finishWorkout",
    "finishWorkout(J)V",
    0,
),
    Function1<Long, Any?> {
    override fun invoke(workoutBlockId: Long) {
        (receiver as OblaNiaViewModel).finishWorkout(workoutBlockId)
    }
}
