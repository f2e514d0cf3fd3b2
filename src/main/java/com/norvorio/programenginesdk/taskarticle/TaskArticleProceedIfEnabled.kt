/*
 * Calls onProceed unless the flag is enabled and the task is already complete; when not enabled it
 * proceeds regardless of completion.
 */
package com.norvorio.programenginesdk.taskarticle

import app.workout2.Task

internal class TaskArticleProceedIfEnabled(
    private val enabled: Boolean,
    private val task: Task,
    private val onProceed: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (!enabled || !task.complete) {
            onProceed?.invoke()
        }
    }
}
