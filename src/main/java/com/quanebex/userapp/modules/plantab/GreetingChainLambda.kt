/*
 * Constraint block called with an a_2 scope: it pairs fields of that scope with fields of scope.c
 * and of the captured avatarRef and subtitleRef through n_2.p and a_2.a, then calls scope.c with a
 * d_2 value.
 */
package com.quanebex.userapp.modules.plantab

import androidx.constraintlayout.compose.a_2
import androidx.constraintlayout.compose.d_2
import j4.n_2
import kotlin.jvm.internal.Lambda

internal class GreetingChainLambda(
    private val avatarRef: p3.b_2,
    private val subtitleRef: p3.b_2,
) : Lambda<Unit>(1), Function1<a_2, Unit> {
    override fun invoke(scope: a_2) {
        val parent = scope.c
        n_2.p(scope.d, parent.b)
        n_2.p(scope.f, avatarRef.b)
        a_2.a(scope, parent.c, subtitleRef.c)
        scope.c(d_2.a_2.a())
    }
}
