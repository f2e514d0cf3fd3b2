package com.norvorio.oblania.players

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to playWorkout, which takes no arguments.
 */
internal class PlayWorkoutReference(
    model: OblaNiaViewModel,
) : FunctionReferenceImpl(
    0,
    model,
    OblaNiaViewModel::class.java,
    "playWorkout",
    "playWorkout()V",
    0,
),
    Function0<Unit> {
    override fun invoke() {
        (receiver as OblaNiaViewModel).playWorkout()
    }
}
