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
    // The Surface wraps both branches, so the caller's modifier applies to whichever header is
    // chosen and never to the header itself.
    Surface(modifier = modifier) {
        if(isTaskHeader) {
                 InfoHeaderTask(
                     title = task.title,
                     creator = task.creator,
                     creatorAvatarUrl = task.creatorAvatarUrl ?: "",
                     recommender = task.recommender,
                     recommenderAvatarUrl = task.recommenderAvatarUrl ?: "",
                     pillar = task.pillar,
                     isTaskCompleted = task.complete,
                     onClick = onClick,
                     onLongClick = onLongClick,
                     titleStyle = titleStyle,
                     subTitleStyle = subtitleStyle
                 )
        } else {
            // Null avatar URLs reach both headers as empty strings. The legacy header gets no
            // click handlers, so onClick and onLongClick have no effect while isTaskHeader is
            // false.
            InfoHeaderLegacy(
                title = task.title,
                creator = task.creator,
                creatorAvatarUrl = task.creatorAvatarUrl ?: "",
                pillar = task.pillar,
                recommender = task.recommender,
                recommenderAvatarUrl = task.recommenderAvatarUrl ?: "",
                titleStyle = titleStyle,
                subTitleStyle = subtitleStyle
            )
        }
    }
}
