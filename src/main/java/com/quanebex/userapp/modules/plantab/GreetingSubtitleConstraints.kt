/*
 * A one-argument function over a_2. invoke passes the scope with parent.b and avatarRef.b to
 * a_2.b, then with greetingRef.e and parent.e to a_2.a, then calls scope.c with d_2.a_2.a().
 */
package com.quanebex.userapp.modules.plantab

import androidx.constraintlayout.compose.a_2
import androidx.constraintlayout.compose.d_2
import kotlin.jvm.internal.Lambda

/**
 * Places the subtitle below the greeting, between the parent's start and the avatar.
 */
internal class GreetingSubtitleConstraints(
    private val avatarRef: p3.b_2,
    private val greetingRef: p3.b_2,
) : Lambda<Unit>(1), Function1<a_2, Unit> {
    override fun invoke(scope: a_2) {
        val parent = scope.c
        a_2.b(scope, parent.b, avatarRef.b)
        a_2.a(scope, greetingRef.e, parent.e)
        scope.c(d_2.a_2.a())
    }
}
