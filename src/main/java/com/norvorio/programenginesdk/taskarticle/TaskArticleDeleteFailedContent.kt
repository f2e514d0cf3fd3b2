/*
 * Composes the task article view for a loaded task and wires its callbacks to view-model wrappers,
 * after first filling the shared message holder with the localized delete-failure text.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.localSdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import kotlin.jvm.internal.Ref
import app.workout2.Task

internal class TaskArticleDeleteFailedContent(
    private val errorMessage: Ref.ObjectRef<String>,
    private val modifier: Modifier,
    private val task: Task,
    private val canDelete: Boolean,
    private val viewModel: TaskArticleViewModel,
    private val showDeleteDialog: MutableState<Boolean>,
    private val isDeleting: State<Boolean>
) {
    @Composable
    fun invoke() {
        // Written on each composition before the view is built, so any later reader of the same
        // holder gets the localized text.
        errorMessage.element =
            localizedString(localSdkStrings, LocalizationKey.DeleteFailedErrorMessage)
        // config may be null, in which case canDelete below falls back to false.
        val config = viewModel.trackingHelper.config
        // Each callback is a fresh wrapper object; onBack toggles completion and onEdit tracks a
        // video play.
        TaskArticleView(
            modifier = modifier,
            task = task,
            showCta = showDeleteDialog.value,
            showActions = canDelete,
            onBack = TaskArticleToggleCompleted(viewModel, task),
            onEdit = TaskArticleTrackVideoPlayed(viewModel),
            loading = isDeleting.value,
            onError = TaskArticleReportError(viewModel),
            onComplete = TaskArticleTrackDocumentOpened(viewModel),
            onShare = TaskArticleTrackLinkOpened(viewModel),
            canDelete = config?.deleteEnabled ?: false,
            onDelete = TaskArticleDeleteTask(viewModel)
        )
    }
}
