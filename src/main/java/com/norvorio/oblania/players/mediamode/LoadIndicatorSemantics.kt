/*
 * Semantics block that passes its receiver to a_2.h.
 */
package com.norvorio.oblania.players.mediamode

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.a_2

internal val LoadIndicatorSemantics: (SemanticsPropertyReceiver.() -> Unit) = {
	a_2.h(this)
}
