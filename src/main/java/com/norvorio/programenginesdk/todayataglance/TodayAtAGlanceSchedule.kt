/*
 * Loads the week plan for TodayAtAGlanceViewModel and turns each repository result into LiveData
 * updates. scheduleFlow collects the repository flow requested with a null argument and hands
 * every emitted Result2 to handleScheduleResult. That function sets loading for Loading and error
 * for Failure. For Success it fills the task list, the tasks of today and the date label.
 * scheduleFlow suspends until the flow completes, so it must run inside a coroutine such as the
 * one loadSchedule starts.
 */
package com.norvorio.programenginesdk.todayataglance

import app.workout2.Task

import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import com.norvorio.programenginesdk.data.repository.Result2

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@Suppress("detekt.MaxLineLength")
internal suspend fun TodayAtAGlanceViewModel.scheduleFlow() {
    scheduleRepository.getSchedule(null)
        .onEach { handleScheduleResult(it) }
        .collect()
}

@Suppress("detekt.MaxLineLength")
private fun TodayAtAGlanceViewModel.handleScheduleResult(result: Result2<PlanResponse>) {
    when (result) {
        is Result2.Loading -> {
            loading.value = result.isLoading
        }

        is Result2.Success -> {
            val planResponse = result.data
            val fullSchedule = scheduleMapper.transform(planResponse)
            val taskList = mutableListOf<Task>()
            // Mapped week tasks come first, and the smart-workout card, if any, is added after
            // them.
            taskList.addAll(taskMapper.transform(planResponse.schedule?.weekTasks))
            // Offer the "add smart workout" card when a config allows smart workouts
            if (userSettings.current?.disableSmartWorkouts == false) {
                taskList.add(
                    Task(
                        cardId = 0,
                        title = "",
                        buttonText = "",
                        buttonTextAlt = "",
                        action = TaskBasicResponse.AddSmartWorkout,
                        isToday = true,
                        taskDate = ""
                    )
                )
            }
            tasksMutable.value = taskList
            // Takes the tasks of the first day flagged isToday, or an empty list when no day is
            // today.
            selectedTasksMutable.value =
                fullSchedule.weekDays.firstOrNull { it.isToday }?.tasks ?: emptyList()
            dateLabelMutable.value = fullSchedule.selectedIdValue
        }

        is Result2.Failure -> {
            error.value = result.exception
        }
    }
}
