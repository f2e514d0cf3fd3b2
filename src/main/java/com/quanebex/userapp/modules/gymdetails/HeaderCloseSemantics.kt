/*
 * Singleton function object that passes its q_2 argument straight to a_2.g.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.ui.semantics.a_2
import v2.q_2

internal object HeaderCloseSemantics : Function1<q_2, Unit> {
    override fun invoke(properties: q_2) {
        a_2.g(properties)
    }
}
