/*
 * Opens the task's link URL through the URI handler; onSuccess runs only if that returns, and any
 * exception, including a null URL, goes to onError.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.compose.ui.platform.UriHandler
import app.workout2.Task

internal class TaskArticleOpenLink(
    private val bridge: UriHandler,
    private val task: Task,
    private val onSuccess: (() -> Unit)?,
    private val onError: ((Throwable) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        try {
            bridge.openUri(task.linkUrl!!)
            onSuccess?.invoke()
        } catch (e: Exception) {
            onError?.invoke(e)
        }
    }
}
