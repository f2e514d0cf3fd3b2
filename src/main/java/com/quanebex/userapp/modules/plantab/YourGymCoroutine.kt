/*
 * Suspend step that calls onChanged only when transition.f() is false and transition.a.a() differs
 * from transition.d.value.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.animation.core.Transition

internal class YourGymCoroutine(
    private val transition: Transition<Boolean>,
    private val onChanged: () -> Unit,
) {
    suspend fun invokeSuspend(result: Any?) {
        if (!transition.f() && transition.a.a() != transition.d.value) {
            onChanged()
        }
    }
}
