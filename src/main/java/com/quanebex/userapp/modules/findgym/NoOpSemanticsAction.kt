/*
 * A semantics block that sets no properties and leaves the receiver unchanged.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object NoOpSemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}
