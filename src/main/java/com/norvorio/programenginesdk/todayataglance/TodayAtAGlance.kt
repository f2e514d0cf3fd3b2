/*
 * Shows today's tasks from TodayAtAGlanceViewModel as a titled column of cards, collapsed to one
 * card until the caller's expansion flag is set. The flag is owned by the caller and is only ever
 * set to true here, so collapsing again is left to the caller. The tasks are drawn as the view
 * model gives them, without filtering.
 */
package com.norvorio.programenginesdk.todayataglance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.SdkTheme
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.uicomponents.cards.TaskCard

/**
 * Today's tasks: the title opens the full plan (onThirdClick); a workout card sends its id to
 * onSecondClick, any other card to onFirstClick. Until [isExternalExpanded] is set only the first
 * card shows, with "show more" to set it.
 */
@Composable
fun TodayAtAGlance(
    modifier: Modifier,
    spacing: Dp,
    onFirstClick: (Int) -> Unit,
    onSecondClick: (Int) -> Unit,
    onThirdClick: () -> Unit,
    onFourthClick: () -> Unit,
    isExternalExpanded: MutableState<Boolean>,
) {
    val model = viewModel<TodayAtAGlanceViewModel>()
    val tasks by model.selectedTasks.observeAsState(emptyList())
    // Runs once per entry into composition. Until the view model posts tasks, the initial empty
    // list shows the no-tasks text.
    LaunchedEffect(Unit) { model.loadSchedule() }

    SdkTheme {
        Column(modifier, verticalArrangement = Arrangement.spacedBy(spacing)) {
            // The whole title is the button, so a tap anywhere on it calls onThirdClick.
            TextButton(onClick = onThirdClick) {
                Text(localizedString(SdkStrings, LocalizationKey.TodaysTasks), style = MaterialTheme.typography.h6)
            }
            // An empty list shows the message and no cards. The show-more button below also stays
            // hidden, since the size is not above one.
            if (tasks.isEmpty()) Text(localizedString(SdkStrings, LocalizationKey.NoTasksForToday))
            (if (isExternalExpanded.value) tasks else tasks.take(1)).forEach { task ->
                TaskCard(
                    title = task.title,
                    subtitle = task.description.ifEmpty { null },
                    imageUrl = task.posterUrl,
                    showBadge = task.complete,
                    onClick = {
                        when (task.action) {
                            is TaskBasicResponse.WorkoutAction, is TaskBasicResponse.WorkoutSmartAction -> onSecondClick(task.cardId)
                            else -> onFirstClick(task.cardId)
                        }
                    },
                )
            }
            // Offered only while collapsed and while cards are hidden: with three tasks, one card
            // and the button show, and with one task no button appears.
            if (!isExternalExpanded.value && tasks.size > 1) {
                TextButton(onClick = { isExternalExpanded.value = true }) { Text(localizedString(SdkStrings, LocalizationKey.ShowMoreText)) }
            }
        }
    }
}
