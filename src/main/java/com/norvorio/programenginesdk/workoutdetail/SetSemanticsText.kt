/*
 * Adds a click label to a node's accessibility semantics; the action is null, so the semantics
 * supply no click handler.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick

internal class SetSemanticsText(
    private val label: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.onClick(label = label, action = null)
    }
}
