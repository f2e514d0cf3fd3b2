package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class SemanticsTitleDescription(
    private val title: String?,
    private val description: String?,
) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Title and description are set separately, so a null description still leaves the title
     * applied.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        SemanticsPropertiesKt.j(semantics, title)
        SemanticsPropertiesKt.i(semantics, description, null)
        SemanticsPropertiesKt.n(semantics, 0)
    }
}
