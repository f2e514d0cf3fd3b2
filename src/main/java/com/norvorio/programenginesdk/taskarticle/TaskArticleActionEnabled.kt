/*
 * Reports on each call whether an action may run, reading both states fresh; a null submitting
 * flag does not block it.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.compose.runtime.State
import app.workout2.Task

internal class TaskArticleActionEnabled(
    private val submitting: State<Boolean?>,
    private val taskState: State<Task?>
) : () -> Boolean {
    override fun invoke(): Boolean {
        return submitting.value != true && taskState.value != null
    }
}
