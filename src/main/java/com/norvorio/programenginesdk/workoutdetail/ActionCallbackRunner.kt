/*
 * Suspending block that ignores its scope and runs the stored callback once when it is not null,
 * otherwise doing nothing.
 */
package com.norvorio.programenginesdk.workoutdetail

import kotlinx.coroutines.CoroutineScope

internal class ActionCallbackRunner(
    private val callback: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val action = callback
        if (action != null) {
            action.invoke()
        }
    }
}
