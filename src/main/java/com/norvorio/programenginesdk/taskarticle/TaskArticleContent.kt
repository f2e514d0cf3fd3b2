/*
 * Holds the arguments for one TaskArticle call and replays them when invoke runs inside
 * composition.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import ui.DialogContent

internal class TaskArticleContent(
    private val modifier: Modifier,
    private val flags: Int,
    private val enabled: Boolean,
    private val onToggle: ((Boolean) -> Unit)?,
    private val onError: ((Throwable) -> Unit)?,
    private val dismissedState: MutableState<Boolean>,
    private val text: String?,
    private val onDelete: ((Boolean) -> Unit)?,
    private val onAction: (() -> Unit)?,
    private val colors: DialogContent
) {
    /**
     * Must be called from a composable context because TaskArticle is composable.
     */
    @Composable
    fun invoke() {
        // Forwards each stored value unchanged; dismissedState goes to the alignment parameter and
        // text to modifier2, so TaskArticle receives the MutableState object itself rather than
        // its current value.
        TaskArticle(
            modifier = modifier,
            flags = flags,
            enabled = enabled,
            onToggle = onToggle,
            onError = onError,
            alignment = dismissedState,
            modifier2 = text,
            onDelete = onDelete,
            onAction = onAction,
            colors = colors
        )
    }
}
