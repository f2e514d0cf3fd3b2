package com.quanebex.userapp.modules.activityhistory

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Semantics block that sets no properties. */
internal object NoopSemanticsSetter : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Used with clearAndSetSemantics so child semantics are dropped and nothing replaces them.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}
