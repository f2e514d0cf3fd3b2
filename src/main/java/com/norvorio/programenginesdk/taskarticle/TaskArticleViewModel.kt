/*
 * Loads one task, exposes it and its completion state as LiveData, and lets the user delete it or
 * toggle whether it is complete. Each action launches a coroutine in viewModelScope that collects
 * a Result2 flow from the repository. A Loading result feeds the shared loading value, and a
 * Failure goes to error, except on delete, where it goes to deleteFailed. A Success updates the
 * LiveData and sends tracking events. deleteTask and toggleCompleted read the task held in _task,
 * so they do nothing until loadTask has delivered a Success.
 */
package com.norvorio.programenginesdk.taskarticle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import com.norvorio.programenginesdk.data.repository.Result2
import com.norvorio.programenginesdk.data.repository.TaskRepository
import com.norvorio.programenginesdk.viewmodel.BaseViewModel
import sdk.ConfigHolder
import app.workout2.Task
import data.model.remote2.TaskToggleRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TaskArticleViewModel(
    private val repository: TaskRepository,
    private val configHolder: ConfigHolder
) : BaseViewModel() {

    /**
     * Holds the last loaded task, which deleteTask and toggleCompleted read; after a successful
     * toggle it is replaced by an updated copy.
     */
    private val _task: MutableLiveData<Task> = MutableLiveData<Task>()
    val task: LiveData<Task> = _task

    /**
     * Mirrors the task's complete flag, set on every load Success and after every successful
     * toggle, so observers can follow completion without reading the whole task.
     */
    private val _completed: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val completed: LiveData<Boolean> = _completed

    /**
     * Becomes true only after the repository reports a successful delete and is never reset here.
     */
    private val _deleted: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val deleted: LiveData<Boolean> = _deleted

    /**
     * Set to true on a delete Failure rather than through the shared error value that the other
     * actions use.
     */
    internal val _deleteFailed: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val deleteFailed: LiveData<Boolean> = _deleteFailed

    /**
     * Unlike completed, this is not set on load, so it changes only as a result of
     * toggleCompleted.
     */
    private val _toggled: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val toggled: LiveData<Boolean> = _toggled

    private var loadJob: Job? = null
    private var toggleJob: Job? = null

    /**
     * Makes the open events go out once per view model, even when the flow emits several Success
     * values or loadTask runs again.
     */
    private var trackingSent: Boolean = false
    internal var isBusy: Boolean = false

    fun loadTask(taskId: Int) {
        viewModelScope.launch {
            // Each call starts its own collector, and every Success it receives refreshes task and
            // completed.
            repository.getTask(taskId).collect { result ->
                when (result) {
                    is Result2.Failure -> error.value = result.exception
                    is Result2.Loading -> loading.value = result.isLoading
                    is Result2.Success -> {
                        _task.value = result.data
                        _completed.value = result.data.complete

                        // track task open
                        if (!trackingSent) {
                            // Task Opened
                            trackEvent(
                                TrackingEvent.TaskOpened(
                                    TrackingEvent.TaskOpened.Properties(
                                        taskName = result.data.title,
                                        assignmentId = result.data.assignmentId,
                                        programName = result.data.programName,
                                        programId = result.data.programId,
                                        isCompleted = result.data.complete,
                                        hasVideo = result.data.videoUri != null
                                    )
                                )
                            )

                            // Plan Task Opened
                            trackEvent(
                                TrackingEvent.PlanTaskOpened(
                                    TrackingEvent.PlanTaskOpened.Properties(
                                        taskName = result.data.title,
                                        assignmentId = result.data.assignmentId,
                                        taskContentType = result.data.contentType,
                                        taskPillar = result.data.pillar.name,
                                        programId = result.data.programId,
                                        programName = result.data.programName,
                                        isComplete = result.data.complete
                                    )
                                )
                            )

                            // Set after both events are sent, so two Success emissions still
                            // produce exactly one TaskOpened and one PlanTaskOpened.
                            trackingSent = true
                        }
                    }
                }
            }
        }
    }

    fun deleteTask() {
        viewModelScope.launch {
            // With no loaded task, the coroutine ends without calling the repository and no state
            // changes.
            _task.value?.let { task ->
                val trackingEvent = TrackingEvent.TaskDeleted(
                    TrackingEvent.TaskDeleted.Properties(
                        programName = task.programName,
                        assignmentId = task.assignmentId,
                        taskContentType = task.contentType,
                        taskName = task.title,
                        taskPillar = task.pillar.name
                    )
                )

                // Deletion is keyed by the task's cardId, not by the id given to loadTask.
                repository.deleteTask(task.cardId).collect { result ->
                    when (result) {
                        is Result2.Failure -> _deleteFailed.value = true
                        is Result2.Loading -> loading.value = result.isLoading
                        is Result2.Success -> {
                            // The event was built from the task before the request, so it still
                            // describes the deleted task, yet it is sent only on Success.
                            trackEvent(trackingEvent)
                            _deleted.value = true
                        }
                    }
                }
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun toggleCompleted(taskId: Int, completed: Boolean) {
        // The null check runs before launching, so without a loaded task nothing is launched, and
        // the task captured here is the one current at call time.
        _task.value?.let { task ->
            viewModelScope.launch {
                repository.toggleTaskComplete(taskId, TaskToggleRequest(completed)).collect { result ->
                    when (result) {
                        is Result2.Failure -> error.value = result.exception
                        is Result2.Loading -> loading.value = result.isLoading
                        is Result2.Success -> {
                            // If completed, send analytics
                            if (completed) {
                                // Only a change to complete is tracked; for toggleCompleted(id,
                                // false) only the state below is updated.
                                trackEvent(
                                    TrackingEvent.TaskCompleted(
                                        TrackingEvent.TaskCompleted.Properties(
                                            taskName = task.title,
                                            assignmentId = task.assignmentId,
                                            programName = task.programName,
                                            programId = task.programId,
                                            hasVideo = task.videoUri != null
                                        )
                                    )
                                )
                            }

                            // Change status of completion
                            _task.value = _task.value?.copy()?.apply {
                                // The copy is changed instead of the current value, so observers
                                // of task get a different object carrying the new flag.
                                this.complete = completed
                            }

                            // Both completed and toggled take the requested value, so after
                            // toggleCompleted(id, true) succeeds both hold true.
                            _completed.value = completed
                            _toggled.value = completed
                        }
                    }
                }
            }
        }
    }

}
