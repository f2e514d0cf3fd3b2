/*
 * Stateless singleton semantics block that applies a_2.g to each receiver, so one shared instance
 * serves every call site.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.a_2
import kotlin.jvm.internal.Lambda

internal object GreetingEndLambda : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        a_2.g(receiver)
    }
}
