/*
 * Wraps a receiver as a zero-argument function. invoke casts the receiver to GymDetailsViewModel,
 * which throws for any other receiver, and sets its mapsRequired to false.
 */
package com.quanebex.userapp.modules.gymdetails

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to `GymDetailsViewModel::onDismissGetPassError`.
 */
internal class ShowGetPassErrorDialogReference(
    receiver: Any?,
) : FunctionReferenceImpl(
        0,
        receiver,
        GymDetailsViewModel::class.java,
        "onDismissGetPassError",
        "onDismissGetPassError()V",
        0,
    ),
    Function0<Unit> {
    override fun invoke() {
        (receiver as GymDetailsViewModel).mapsRequired.setValue(false)
    }
}
