package com.norvorio.programenginesdk.data.repository;

import com.norvorio.programenginesdk.data.model.remote.TaskFullResponse;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutRequest;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse;
import com.norvorio.programenginesdk.data.model.remote.WorkoutsPreviewResponse;

import app.workout2.Program;
import app.workout2.Task;
import app.workout2.Workout2;
import app.data.mapper.Mapper;
import app.data.mapper.ProgramMapper;
import app.data.mapper.TaskFullResponseMapper;
import app.data.mapper.WorkoutTaskMapper;
import remote.TaskToggleRequest;

import kotlinx.coroutines.flow.SafeFlow;

/**
 * Wraps task and workout calls to the remote data source. Each mapper turns one response type into
 * its domain model.
 */
public final class TaskRepository {
    public final Mapper<TaskFullResponse, Task> fullMapper;
    public final Mapper<WorkoutsPreviewResponse, Program> previewMapper;
    public final TaskRemoteDataSource remoteDataSource;
    public final Mapper<TaskWorkoutResponse, Workout2> workoutMapper;

    public TaskRepository(TaskRemoteDataSource remoteDataSource, TaskFullResponseMapper taskFullResponseMapper, WorkoutTaskMapper workoutTaskMapper, ProgramMapper programMapper) {
        this.remoteDataSource = remoteDataSource;
        this.fullMapper = taskFullResponseMapper;
        this.workoutMapper = workoutTaskMapper;
        this.previewMapper = programMapper;
    }

    /**
     * Every method here returns a cold flow, so the request is sent only when collected and once
     * per collection. Collecting twice sends it twice, which matters for create, delete and toggle
     * calls.
     */
    public final SafeFlow createTaskWorkout(TaskWorkoutRequest taskWorkoutRequest) {
        return new SafeFlow<>(new TaskRepository$createTaskWorkout$1(this, taskWorkoutRequest, null));
    }

    public final SafeFlow createWorkout(TaskWorkoutResponse.WorkoutSettings workoutSettings) {
        // Here and in getWorkoutPreview the settings come before the repository in the flow body's
        // arguments, unlike the other methods.
        return new SafeFlow<>(new TaskRepository$createWorkout$2(workoutSettings, this, null));
    }

    public final SafeFlow deleteTask(int taskId) {
        return new SafeFlow<>(new TaskRepository$deleteTask$2(this, taskId, null));
    }

    public final SafeFlow getTask(int taskId) {
        return new SafeFlow<>(new TaskRepository$getTask$2(this, taskId, null));
    }

    public final SafeFlow getTaskWorkout(int taskId) {
        return new SafeFlow<>(new TaskRepository$getTaskWorkout$2(this, taskId, null));
    }

    public final SafeFlow getWorkoutPreview(TaskWorkoutResponse.WorkoutSettings workoutSettings) {
        return new SafeFlow<>(new TaskRepository$getWorkoutPreview$2(workoutSettings, this, null));
    }

    /**
     * Takes the rating plus a difficulty value such as Difficulty.value: 0.0, 0.5 or 1.0.
     */
    public final SafeFlow rateTask(int taskId, int rating, double difficulty) {
        return new SafeFlow<>(new TaskRepository$rateTask$2(this, taskId, rating, difficulty, null));
    }

    /**
     * isFavorite is passed as given; whether it means the current or the new state is decided in
     * the flow body.
     */
    public final SafeFlow reverseFavorite(int taskId, boolean isFavorite) {
        return new SafeFlow<>(new TaskRepository$reverseFavorite$2(this, taskId, isFavorite, null));
    }

    public final SafeFlow toggleTaskComplete(int taskId, TaskToggleRequest taskToggleRequest) {
        return new SafeFlow<>(new TaskRepository$toggleTaskComplete$2(this, taskId, taskToggleRequest, null));
    }

    public final SafeFlow toggleWorkoutCompleteManually(int taskId, boolean completed, int workoutId) {
        return new SafeFlow<>(new TaskRepository$toggleWorkoutCompleteManually$2(this, taskId, completed, workoutId, null));
    }

    public final SafeFlow workoutSmartStart(String workoutCode) {
        return new SafeFlow<>(new TaskRepository$workoutSmartStart$2(this, workoutCode, null));
    }

    public final SafeFlow workoutStart(int taskId, int workoutId) {
        return new SafeFlow<>(new TaskRepository$workoutStart$2(this, taskId, workoutId, null));
    }
}
