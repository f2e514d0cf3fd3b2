/*
 * A one-argument function over a_2. invoke passes scope.d with greetingRef.d, and scope.f with the
 * parent's d, to n_2.p, then calls scope.e.a with the parent's c and margin 0f twice.
 */
package com.quanebex.userapp.modules.plantab

import androidx.constraintlayout.compose.a_2
import j4.n_2
import kotlin.jvm.internal.Lambda

/**
 * Anchors the avatar in the same vertical position as the greeting.
 */
internal class GreetingAvatarConstraints(
    private val greetingRef: p3.b_2,
) : Lambda<Unit>(1), Function1<a_2, Unit> {
    override fun invoke(scope: a_2) {
        n_2.p(scope.d, greetingRef.d)
        val parent = scope.c
        n_2.p(scope.f, parent.d)
        val margin = 0f
        // Links the avatar to the parent's end with zero margin on both sides.
        scope.e.a(parent.c, margin, margin)
    }
}
