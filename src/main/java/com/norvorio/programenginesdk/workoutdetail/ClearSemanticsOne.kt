/*
 * Singleton semantics block that passes each receiver it gets to SemanticsPropertiesKt.g and sets
 * no other property itself.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ClearSemanticsOne : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(it: SemanticsPropertyReceiver) {
        SemanticsPropertiesKt.g(it)
    }
}
