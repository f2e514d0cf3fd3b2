/*
 * A semantics block that, for any receiver, only forwards it to a_2.g and sets nothing itself.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.a_2

private object DisabledSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        a_2.g(receiver)
    }
}
