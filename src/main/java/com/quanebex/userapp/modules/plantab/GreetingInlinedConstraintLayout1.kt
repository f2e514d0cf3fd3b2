/*
 * Each run writes the same captured Measurer under the key p3.k_2.b, so the receiver's semantics
 * carry that one instance for anything that later reads the key.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

/**
 * Semantics block that stores the [Measurer] of the layout.
 */
class GreetingInlinedConstraintLayout1(private val measurer: Measurer) :
    Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.set(p3.k_2.b, measurer)
    }
}
