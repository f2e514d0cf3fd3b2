/*
 * Semantics block that marks a node as a button and uses one text as both content description and
 * click label.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class SemanticsTextLambda(
    private val text: String,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = text
        // Null action supplies only the accessibility label for the click.
        semantics.onClick(label = text, action = null)
        semantics.role = Role.Button
    }
}
