/*
 * Renders a Task as a header inside a Surface and passes the same title, creator, recommender and
 * pillar badge to either header. A missing avatar URL becomes an empty string. Only the task-style
 * header receives the completion state and the two callbacks.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.workout2.Task

// Shows the task-style header when isTaskHeader is set, else the legacy header
@Composable
fun TaskArticleHeader(
    modifier: Modifier = Modifier,
    task: Task,
    titleStyle: TextStyle? = null,
    subtitleStyle: TextStyle? = null,
    isTaskHeader: Boolean = false,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null
) {
    Surface(modifier = modifier) {
        if(isTaskHeader) {
                 // onClick becomes onMarkCompleted and onLongClick becomes onDelete, and either
                 // may stay null.
                 InfoHeaderTask(
                     title = task.title,
                     createdBy = task.creator,
                     createdByImage = task.creatorAvatarUrl ?: "",
                     recommendedBy = task.recommender,
                     recommendedByImage = task.recommenderAvatarUrl ?: "",
                     badge = task.pillar,
                     isCompleted = task.complete,
                     onMarkCompleted = onClick,
                     onDelete = onLongClick,
                     titleStyle = titleStyle,
                     subtitleStyle = subtitleStyle
                 )
        } else {
            // No completion flag or callbacks are passed here, so onClick and onLongClick do
            // nothing while isTaskHeader is false.
            InfoHeaderLegacy(
                title = task.title,
                createdBy = task.creator,
                logoUrl = task.creatorAvatarUrl ?: "",
                badge = task.pillar,
                recommendedBy = task.recommender,
                recommendedByLogoUrl = task.recommenderAvatarUrl ?: "",
                titleStyle = titleStyle,
                subtitleStyle = subtitleStyle
            )
        }
    }
}
