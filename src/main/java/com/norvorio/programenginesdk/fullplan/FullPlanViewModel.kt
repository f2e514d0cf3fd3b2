/*
 * Loads a weekly plan from the repository and turns it into LiveData for the UI: the title, the
 * week days, the task list, the selected day's tasks and the selected id. loadSchedule collects
 * the repository flow. Loading and Failure go into the base class's loading and error values, and
 * Success is mapped into all the other fields. Both weeks are cached on success, so selectWeek can
 * switch the shown days at once and then reload. selectedId is sent with each request, and while
 * it is null a success sets the title to today's day.
 */
package com.norvorio.programenginesdk.fullplan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import com.norvorio.programenginesdk.data.repository.PlanRepository
import com.norvorio.programenginesdk.data.repository.Result2
import com.norvorio.programenginesdk.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.data.mapper.ListItemMapper
import app.data.mapper.Mapper
import sdk.ConfigHolder
import sdk.ConfigMode
import app.workout2.ScheduleDay
import workout.ScheduleData
import app.workout2.Task

internal class FullPlanViewModel(
    private val userSettings: ConfigHolder,
    private val responseMapper: Mapper<PlanResponse, ScheduleData>,
    private val itemMapperBasic: ListItemMapper<TaskBasicResponse, Task>,
    private val repository: PlanRepository<PlanResponse>,
) : BaseViewModel() {

    /**
     * Each new load cancels the previous collection through this job, so a slower earlier request
     * cannot overwrite state from a newer one.
     */
    private var scheduleJob: Job? = null

    /**
     * These come from the last success: selectWeek uses savedSelectedId for next week and
     * defaultSelectedId for this week.
     */
    private var savedSelectedId: String? = null
    private var defaultSelectedId: String? = null
    /**
     * It stays null until the first success, so the first load takes its title from today; after
     * that it is sent with every request.
     */
    private var selectedId: String? = null

    private val titleData = MutableLiveData<String>()
    internal val titleState: LiveData<String> = titleData

    private val weekDaysData = MutableLiveData<List<ScheduleDay>>()
    internal val weekDaysState: LiveData<List<ScheduleDay>> = weekDaysData

    /**
     * These hold both weeks from the last success, so selectWeek can show either week before its
     * reload returns.
     */
    private val thisWeekDays = MutableLiveData<List<ScheduleDay>>()
    private val nextWeekDays = MutableLiveData<List<ScheduleDay>>()

    private val itemsData = MutableLiveData<List<Task>>()
    internal val itemsState: LiveData<List<Task>> = itemsData

    private val dayWorkoutsData = MutableLiveData<List<Task>>()
    val dayWorkoutsState: LiveData<List<Task>> = dayWorkoutsData

    private val selectedIdData = MutableLiveData<String>()
    internal val selectedIdState: LiveData<String> = selectedIdData

    fun loadSchedule() {
        scheduleJob?.cancel()
        scheduleJob = viewModelScope.launch {
            repository.getSchedule(selectedId).onEach { result ->
                when (result) {
                    is Result2.Loading -> loading.value = result.isLoading
                    is Result2.Success -> {
                        val planResponse = result.data
                        val scheduleData = responseMapper.transform(planResponse)
                        thisWeekDays.value = scheduleData.thisWeek
                        nextWeekDays.value = scheduleData.nextWeek
                        weekDaysData.value = scheduleData.weekDays
                        if (selectedId == null) {
                            // weekDaysData was set just above, so this reads the new days; if no
                            // day is marked today, the title becomes null.
                            titleData.value = weekDaysState.value.orEmpty()
                                .firstOrNull { it.isToday }?.ident
                            selectedId = scheduleData.selectedId
                        }
                        val itemsMapped = itemMapperBasic.transform(planResponse.schedule?.weekTasks)

                        val items = itemsMapped.toMutableList()
                        // Trailing entry that offers adding a smart workout
                        userSettings.current?.takeIf { !it.disableSmartWorkouts }?.run {
                            // The placeholder is added only when a config exists and it allows
                            // smart workouts; with no config, nothing is added. Its
                            // AddSmartWorkout action marks it as the placeholder.
                            items.add(
                                Task(
                                    cardId = 0,
                                    title = "",
                                    description = "",
                                    action = TaskBasicResponse.AddSmartWorkout,
                                    isToday = false,
                                    taskDate = "",
                                )
                            )
                        }
                        itemsData.value = items
                        // This picks the day whose ident equals the current title, so a title
                        // "Mon" selects the day with ident "Mon"; with no match, including a null
                        // title, the list is empty.
                        dayWorkoutsData.value = weekDaysState.value
                            .orEmpty()
                            .firstOrNull { it.ident == titleState.value }
                            ?.tasks
                            ?: emptyList()
                        selectedIdData.value = scheduleData.selectedIdValue
                        savedSelectedId = scheduleData.savedId
                        defaultSelectedId = scheduleData.defaultId
                    }

                    is Result2.Failure -> error.value = result.exception
                }
            }.collect()
        }
    }

    /**
     * selectedId is set before loadSchedule so that the request asks for the chosen week, and a
     * non-null id keeps this title through the reload; a null stored id gives an empty title until
     * the reload sets today's.
     */
    fun selectWeek(nextWeek: Boolean) {
        weekDaysData.value = if (nextWeek) nextWeekDays.value else thisWeekDays.value
        selectedId = if (nextWeek) savedSelectedId else defaultSelectedId
        titleData.value = selectedId ?: ""
        loadSchedule()
    }

    /**
     * The default mode is returned both when no config is loaded and when the config has no brand.
     */
    fun getCurrentBrand(): ConfigMode? {
        return userSettings.current?.brand ?: ConfigMode.Default.INSTANCE
    }
}
