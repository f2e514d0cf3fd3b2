/*
 * Semantics callback that passes its receiver straight to a_2.g and returns nothing.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.ui.semantics.a_2
import v2.q_2

internal object SemanticsReceiverAction : Function1<q_2, Unit> {
    override fun invoke(p0: q_2) {
        a_2.g(p0)
    }
}
