/*
 * Holds the state of the today-at-a-glance screen as LiveData and starts schedule loading on
 * request. The config, mappers, repository and each Mutable LiveData are internal. This lets the
 * scheduleFlow extension in the same module read and write them, while the screen observes only
 * the read-only LiveData views. Nothing is loaded until loadSchedule is called.
 */
package com.norvorio.programenginesdk.todayataglance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data.mapper.ListItemMapper
import app.data.mapper.Mapper

import workout.ScheduleData
import app.workout2.Task

import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import com.norvorio.programenginesdk.data.repository.PlanRepository
import com.norvorio.programenginesdk.viewmodel.BaseViewModel

import sdk.ConfigHolder

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TodayAtAGlanceViewModel(
    internal val userSettings: ConfigHolder,
    internal val scheduleMapper: Mapper<PlanResponse, ScheduleData>,
    internal val taskMapper: ListItemMapper<TaskBasicResponse, Task>,
    internal val scheduleRepository: PlanRepository<PlanResponse>
) : BaseViewModel() {

    private var loadJob: Job? = null

    internal val tasksMutable: MutableLiveData<List<Task>> = MutableLiveData()
    val tasks: LiveData<List<Task>> = tasksMutable

    internal val selectedTasksMutable: MutableLiveData<List<Task>> = MutableLiveData()
    val selectedTasks: LiveData<List<Task>> = selectedTasksMutable

    internal val dateLabelMutable: MutableLiveData<String> = MutableLiveData()
    val dateLabel: LiveData<String> = dateLabelMutable

    /**
     * Read once at construction, so a later change to userSettings.current does not show up here.
     */
    val userProfile = userSettings.current

    fun loadSchedule() {
        // Each call launches a new collection in viewModelScope and stores the newest job in
        // loadJob. The scope cancels the job when the view model is cleared.
        loadJob = viewModelScope.launch {
            scheduleFlow()
        }
    }

}
