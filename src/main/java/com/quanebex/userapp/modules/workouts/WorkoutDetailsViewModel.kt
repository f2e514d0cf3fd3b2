/*
 * Drives a workout details screen. At construction it reads a required workoutId and an optional
 * isRepeatEnabled flag from saved state. Each of its two public entry points launches a coroutine
 * that sets state to BUSY and maps the caller's tracking events with WorkoutEventMapper. It then
 * passes a result Effect to coordinate and puts state back to IDLE in a finally block. The smart
 * path also logs a WorkoutStarted analytics event, while the other path first fetches the workout
 * from WorkoutsRepo. Any failure on either path is emitted as Intent.UnknownError on effects
 * instead of being thrown.
 */
package com.quanebex.userapp.modules.workouts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.oblania.MeldeTraPlayerDataModel
import com.quanebex.userapp.modules.oblania.MeldeTraPlayerModel
import com.quanebex.userapp.modules.oblania.WorkoutCompletedEvent
import com.quanebex.userapp.modules.oblania.data.WorkoutsRepo
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.analytics.Serializer
import com.quanebex.userapp.shared.android.BaseViewModel
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.workout.ui.WorkoutEventMapper
import java.util.UUID

class WorkoutDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val workoutsRepo: WorkoutsRepo,
    private val analytics: IAnalytics,
) : BaseViewModel<WorkoutDetailsViewModel.Effect>(null) {

    /**
     * One-off outcomes for the screen: WorkoutCompleted carries the elapsed duration and mapped
     * event, and OpenOblaNia carries everything the player needs.
     */
    sealed class Effect : BaseViewModel.UiState {
        object Empty : Effect()

        class WorkoutCompleted(
            val durationMs: Long,
            val completedEvent: WorkoutCompletedEvent
        ) : Effect()

        class OpenOblaNia(
            val playerModel: MeldeTraPlayerModel,
            val playerData: MeldeTraPlayerDataModel
        ) : Effect()
    }

    /**
     * BUSY is set at the start of each launched operation and IDLE in its finally block, so IDLE
     * is restored on success and on failure alike.
     */
    enum class State {
        IDLE,
        BUSY
    }

    sealed class Intent {
        data object UnknownError : Intent() {
            /**
             * Computed once, because UnknownError is a single object, so every emission carries the
             * same id for the life of the process.
             */
            val id: Long = UUID.randomUUID().mostSignificantBits
        }
    }

    /**
     * With default arguments this flow has no replay and no buffer, so an UnknownError emitted
     * while nothing is collecting is lost, and emit suspends until the current collectors take it.
     */
    private val events: MutableSharedFlow<Intent> = MutableSharedFlow()
    /**
     * Only error intents travel on this flow; successful results go through coordinate as an
     * Effect.
     */
    val effects: SharedFlow<Intent> = events.asSharedFlow()

    /**
     * Held as Compose MutableState so composables reading state.value recompose on each setState
     * call.
     */
    val state: MutableState<State> = mutableStateOf(State.IDLE)

    // TODO use args to define type
    val workoutId: Int
    val isRepeatEnabled: Boolean

    /**
     * Construction fails with IllegalArgumentException if workoutId is absent or stored as null.
     * If isRepeatEnabled is absent it defaults to true, but a stored null also throws. For
     * example, {workoutId=5} gives workoutId 5 and isRepeatEnabled true.
     */
    init {
        if (!savedStateHandle.contains("workoutId")) {
            throw IllegalArgumentException("Required argument \"workoutId\" is missing and does not have an android:defaultValue")
        }
        workoutId = savedStateHandle.get<Int>("workoutId")
            ?: throw IllegalArgumentException("Argument \"workoutId\" of type integer does not support null values")
        isRepeatEnabled = if (savedStateHandle.contains("isRepeatEnabled")) {
            savedStateHandle.get<Boolean>("isRepeatEnabled")
                ?: throw IllegalArgumentException("Argument \"isRepeatEnabled\" of type boolean does not support null values")
        } else {
            true
        }
    }

    fun onLaunchSmartWorkout(
        durationMs: Long,
        workoutStartedTrackingEvent: TrackingEvent.WorkoutStarted,
        workoutCompletedTrackingEvent: TrackingEvent.WorkoutCompleted
    ) {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            launchSmartWorkouts(durationMs, workoutStartedTrackingEvent, workoutCompletedTrackingEvent)
        }
    }

    /**
     * isStarted is forwarded unchanged as the second argument of MeldeTraPlayerModel.
     */
    fun onStartWorkout(
        programEngineId: Int,
        meldeTraId: Int,
        programEngingeName: String,
        workoutStartedTrackingEvent: TrackingEvent.WorkoutStarted,
        workoutCompletedTrackingEvent: TrackingEvent.WorkoutCompleted,
        isStarted: Boolean
    ) {
        viewModelScope.launch {
            // workout content is always requested in English
            startWorkout(
                programEngineId,
                meldeTraId,
                "en",
                programEngingeName,
                workoutStartedTrackingEvent,
                workoutCompletedTrackingEvent,
                isStarted
            )
        }
    }

    private suspend fun launchSmartWorkouts(
        durationMs: Long,
        workoutStartedTrackingEvent: TrackingEvent.WorkoutStarted,
        workoutCompletedTrackingEvent: TrackingEvent.WorkoutCompleted
    ) {
        try {
            setState(State.BUSY)
            // The start event is mapped first, and its fields are then copied in order into the
            // analytics event. Tags are joined with the default ", " separator, so ["core",
            // "hiit"] becomes "core, hiit".
            val event = WorkoutEventMapper.toWorkoutStartedEvent(workoutStartedTrackingEvent)
            val analyticsEvent = IAnalytics.Event.WorkoutStarted(
                event.workoutName,
                event.workoutId,
                event.workoutType,
                event.workoutBodyPart,
                event.workoutEquipment,
                event.workoutLocation,
                event.workoutDuration,
                event.workoutIntensity,
                event.workoutPublisher,
                event.workoutTags.joinToString(),
                event.programId,
                event.taskId,
                event.programName,
                event.hasVideo,
                event.streamId,
                event.isStarted,
                event.workoutSource,
                event.assignmentId
            )
            // Logging happens before the completed event is mapped, so the start event is already
            // recorded even if that later mapping throws and UnknownError is emitted.
            analytics.logEvent(analyticsEvent, Serializer.convert(analyticsEvent))
            // durationMs is passed through unchanged from the caller.
            coordinate(
                Effect.WorkoutCompleted(
                    durationMs,
                    WorkoutEventMapper.toWorkoutCompletedEvent(workoutCompletedTrackingEvent)
                )
            )
        } catch (e: Exception) {
            // Any exception, including a null workout or a failed mapping, is turned into a
            // UnknownError intent on effects instead of surfacing to the caller; the finally block
            // still returns state to IDLE.
            events.emit(Intent.UnknownError)
        } finally {
            setState(State.IDLE)
        }
    }

    private suspend fun startWorkout(
        programEngineId: Int,
        meldeTraId: Int,
        language: String,
        programEngingeName: String,
        workoutStartedTrackingEvent: TrackingEvent.WorkoutStarted,
        workoutCompletedTrackingEvent: TrackingEvent.WorkoutCompleted,
        isStarted: Boolean
    ) {
        try {
            setState(State.BUSY)
            // State stays BUSY for the whole repository call; a thrown error here skips player
            // building and goes straight to UnknownError.
            val response = workoutsRepo.getWorkout(programEngineId, meldeTraId, language, programEngingeName)
            // A response without workout data is handled like a repository failure and takes the
            // same UnknownError path.
            val workout = response.performedTrainingWorkout ?: throw RuntimeException("No workout data")
            val playerData = MeldeTraPlayerDataModel(
                programEngineId,
                programEngingeName,
                meldeTraId,
                workout,
                WorkoutEventMapper.toWorkoutStartedEvent(workoutStartedTrackingEvent),
                WorkoutEventMapper.toWorkoutCompletedEvent(workoutCompletedTrackingEvent)
            )
            // The first and third flags are fixed at false and true, and only the middle one
            // depends on the caller.
            val playerModel = MeldeTraPlayerModel(false, isStarted, true)
            coordinate(Effect.OpenOblaNia(playerModel, playerData))
        } catch (e: Exception) {
            events.emit(Intent.UnknownError)
        } finally {
            setState(State.IDLE)
        }
    }

    /**
     * Public, so code outside this class can also change the state the screen observes.
     */
    fun setState(state: State) {
        this.state.value = state
    }
}
