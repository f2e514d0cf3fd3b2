/*
 * Semantics lambda object used by GymDetailsTitle, whose invoke forwards its receiver to a library
 * semantics call.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object HideFromAccessibility : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        androidx.compose.ui.semantics.a_2.g(semantics)
    }
}
