/*
 * True when the task has a document URL, or both a link URL and link text.
 */
package com.norvorio.programenginesdk.taskarticle

import app.workout2.Task

internal class TaskArticleHasActions(
    private val task: Task
) : () -> Boolean {
    override fun invoke(): Boolean {
        return task.documentUrl != null || (task.linkUrl != null && task.linkText != null)
    }
}
