/*
 * A shared semantics block that passes each receiver, together with 10f, to a_2.q.
 */
package com.norvorio.oblania.players

import androidx.compose.ui.semantics.a_2
import semantics.SemanticsReceiver

internal object SemanticsConfig : (SemanticsReceiver) -> Unit {
    override fun invoke(receiver: SemanticsReceiver) {
        a_2.q(receiver, 10f)
    }
}
