package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.a_2

/**
 * Applies the given label to a node's semantics for accessibility.
 */
internal class SetSemanticsText(
    private val label: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        a_2.i(p1, label, null)
    }
}
