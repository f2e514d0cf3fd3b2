/*
 * Holds every argument for a TaskArticleView call and passes them through unchanged when invoked
 * inside composition.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.workout2.Task

/**
 * Values are fixed at construction; flags such as showCta and loading are plain Booleans, not
 * states, so reflecting a change needs a new instance.
 */
internal class TaskArticleViewContent(
    private val modifier: Modifier,
    private val task: Task,
    private val showCta: Boolean,
    private val showActions: Boolean,
    private val onBack: () -> Unit,
    private val onEdit: () -> Unit,
    private val loading: Boolean,
    private val onError: (Throwable) -> Unit,
    private val onComplete: () -> Unit,
    private val onShare: () -> Unit,
    private val canDelete: Boolean,
    private val onDelete: () -> Unit
) {
    /**
     * Callable only from a composable context; it adds no layout or logic of its own.
     */
    @Composable
    fun invoke() {
        TaskArticleView(
            modifier = modifier,
            task = task,
            showCta = showCta,
            showActions = showActions,
            onBack = onBack,
            onEdit = onEdit,
            loading = loading,
            onError = onError,
            onComplete = onComplete,
            onShare = onShare,
            canDelete = canDelete,
            onDelete = onDelete
        )
    }
}
