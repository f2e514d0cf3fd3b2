/*
 * Renders the plan screen from four LiveData streams of FullPlanViewModel, observed as Compose
 * state so that each update recomposes the list. The schedule is requested once on entry. The week
 * toggle is kept locally and pushed to the view model on each tap, and errors are watched only for
 * an HTTP 401. All content is drawn inside SdkTheme because the localized strings come from its
 * composition locals.
 */
package com.norvorio.programenginesdk.fullplan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.SdkTheme
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.uicomponents.cards.TaskCard
import io.ktor.client.plugins.ResponseException

/**
 * The plan schedule: a week (this or next) with its calendar and tasks. A workout card sends its
 * id to workoutClicked, any other card to tipClicked; a 401 the client could not recover from
 * goes to onUnAuthorisedResponse.
 */
@Composable
fun FullPlan(
    tipClicked: (Int) -> Unit,
    workoutClicked: (Int) -> Unit,
    onUnAuthorisedResponse: () -> Unit,
) {
    val model = viewModel<FullPlanViewModel>()
    val weekDays by model.weekDaysState.observeAsState(emptyList())
    val selectedId by model.selectedIdState.observeAsState("")
    val items by model.itemsState.observeAsState(emptyList())
    val error by model.errorState.observeAsState()
    // Survives recomposition, but lives only as long as this composable stays in composition.
    var nextWeek by remember { mutableStateOf(false) }

    // Keyed on Unit, so the load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.loadSchedule() }
    // Re-runs only when a different error value arrives. A non-ResponseException makes the
    // safe-cast chain null, so it is ignored like any other status code.
    LaunchedEffect(error) {
        if ((error as? ResponseException)?.response?.status?.value == 401) onUnAuthorisedResponse()
    }

    SdkTheme {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            item {
                // The flag is flipped before selectWeek, so the view model gets the new value:
                // from this week, a tap sets true and calls selectWeek(true).
                TextButton(onClick = { nextWeek = !nextWeek; model.selectWeek(nextWeek) }) {
                    // The label names where the next tap leads, so it reads previous week while
                    // next week is shown.
                    Text(localizedString(SdkStrings, if (nextWeek) LocalizationKey.ActionPreviousWeek else LocalizationKey.ActionNextWeek))
                }
                WeeklyCalendar(modifier = Modifier.fillMaxWidth(), list = weekDays, selectedId = selectedId)
                Text(
                    text = localizedString(SdkStrings, LocalizationKey.ThisWeekWorkouts),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.h6
                )
            }
            // The AddSmartWorkout entry is the view model's placeholder, not a task to open.
            val tasks = items.filter { it.action !is TaskBasicResponse.AddSmartWorkout }
            if (tasks.isEmpty()) {
                item { Text(localizedString(SdkStrings, LocalizationKey.NoWorkoutsForThisWeek), Modifier.padding(horizontal = 16.dp)) }
            }
            items(tasks) { task ->
                TaskCard(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = task.title,
                    subtitle = task.description.ifEmpty { null },
                    imageUrl = task.posterUrl,
                    showBadge = task.complete,
                    onClick = {
                        when (task.action) {
                            is TaskBasicResponse.WorkoutAction, is TaskBasicResponse.WorkoutSmartAction -> workoutClicked(task.cardId)
                            else -> tipClicked(task.cardId)
                        }
                    },
                )
            }
        }
    }
}
