/*
 * Semantics block that marks a node as a button, using title as content description and
 * description as click label.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class SemanticsTitleDescription(
    private val title: String?,
    private val description: String?,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // A null title becomes an empty description, so the property is always set.
        semantics.contentDescription = title.orEmpty()
        // Description may be null, leaving the click action without a custom label.
        semantics.onClick(label = description, action = null)
        semantics.role = Role.Button
    }
}
