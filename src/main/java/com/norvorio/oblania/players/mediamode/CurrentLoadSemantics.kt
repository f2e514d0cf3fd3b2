/*
 * Semantics block that passes its receiver and the value 0 to a_2.n.
 */
package com.norvorio.oblania.players.mediamode

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.a_2

internal val CurrentLoadSemantics: (SemanticsPropertyReceiver.() -> Unit) = {
	a_2.n(this, 0)
}
