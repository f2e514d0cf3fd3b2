package com.norvorio.community.reel.fullscreen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.a_2

// Semantics lambdas.
private class ContentDescriptionSetter(
    private val text: String
) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Sets the given text as the node's semantics content.
     */
    override fun invoke(properties: SemanticsPropertyReceiver) {
        a_2.j(properties, text)
    }
}
