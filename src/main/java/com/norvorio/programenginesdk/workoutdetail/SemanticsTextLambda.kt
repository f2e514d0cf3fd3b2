package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class SemanticsTextLambda(
    private val text: String,
) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * The same text serves both semantics fields, so they always match.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        SemanticsPropertiesKt.j(semantics, text)
        SemanticsPropertiesKt.i(semantics, text, null)
        SemanticsPropertiesKt.n(semantics, 0)
    }
}
