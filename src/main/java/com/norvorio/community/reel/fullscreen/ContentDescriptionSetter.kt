/*
 * Semantics block that sets the node's contentDescription to the fixed text given at construction,
 * each time Compose applies semantics.
 */
package com.norvorio.community.reel.fullscreen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

// Semantics lambdas.
private class ContentDescriptionSetter(
    private val text: String
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.contentDescription = text
    }
}
