/*
 * Applies two settings through a_2 to the given semantics argument, passing 1.0f to the first.
 */
package com.norvorio.oblania.players

import androidx.compose.ui.semantics.a_2
import v2.q_2

internal object OblaNiaSemanticsLambda : Function1<q_2, Unit> {
    override fun invoke(semantics: q_2) {
        a_2.q(semantics, 1.0f)
        a_2.p(semantics)
    }
}
