/*
 * Singleton callback that forwards its q_2 argument to a_2.h and returns nothing.
 */
package com.quanebex.userapp.modules.coaching

import androidx.compose.ui.semantics.a_2
import v2.q_2

internal object HeaderSemanticsLambda : Function1<q_2, Unit> {
    override fun invoke(p1: q_2) {
        a_2.h(p1)
    }
}
