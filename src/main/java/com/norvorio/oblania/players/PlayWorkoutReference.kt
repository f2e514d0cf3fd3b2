/*
 * Exposes the view model's resumeIfPaused as a no-argument function value; invoking it casts the
 * bound receiver back and calls that method.
 */
package com.norvorio.oblania.players

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to resumeIfPaused, which takes no arguments.
 */
internal class PlayWorkoutReference(
    model: OblaNiaViewModel,
) : FunctionReferenceImpl(
    0,
    model,
    OblaNiaViewModel::class.java,
    "resumeIfPaused",
    "resumeIfPaused()V",
    0,
),
    Function0<Any?> {
    override fun invoke() {
        (receiver as OblaNiaViewModel).resumeIfPaused()
    }
}
