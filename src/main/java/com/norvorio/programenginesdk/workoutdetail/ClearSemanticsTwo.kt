/*
 * Singleton semantics block with the same body as ClearSemanticsOne: each receiver goes to
 * SemanticsPropertiesKt.g, nothing else.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ClearSemanticsTwo : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(it: SemanticsPropertyReceiver) {
        SemanticsPropertiesKt.g(it)
    }
}
