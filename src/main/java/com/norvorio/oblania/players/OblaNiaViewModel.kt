/*
 * A view model for a workout player screen. One collector in init turns each Resource from
 * repository.eventFlow into a new OblaNiaState, and two more copy repository progress and workout
 * state into their own flows. The fields workout, currentBlockName, currentSetIndex, workoutPhase,
 * timerState, isTimedSet and isLikeInFlight are the shared state that buildUiState copies into one
 * PriveVioState whenever any of them changes. Most user actions only launch a repository.sdk call
 * in viewModelScope, and their results come back as Actions on the event flow. The lateinit fields
 * must be set by an event before anything reads them.
 */
package com.norvorio.oblania.players

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.theme4.SessionData
import app.theme4.SetResult
import app.theme4.UpdateSetData
import app.workout.SetState
import app.workout.ExerciseData
import app.workout.SetData
import app.workout.WorkoutData
import dialog.DialogState
import com.norvorio.coresdk.WorkoutState
import com.norvorio.coresdk.data.repository.UnrecoverableErrorException
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resultstate.Action
import resultstate.Resource
import playeradapter.PlayerSdkAdapter
import workoutprogress.Progress

/**
 * Turns each Action from the repository's event flow into a new OblaNiaState, mirrors
 * progress and workout state, and sends user actions to repository.sdk inside viewModelScope.
 */
class OblaNiaViewModel(
    private val repository: PlayerSdkAdapter,
) : ViewModel() {

    /**
     * The dialog to show, where None means no dialog. updateTimer and onBackPressed set it,
     * dismissDialog clears it, and a BlockCompleted event resets it.
     */
    private var timerState: DialogState = DialogState.None
    /**
     * Focused position in the sectioned list, with section headers counted; it stays -1 until
     * findSetIndex first runs.
     */
    private var currentSetIndex = -1
    /**
     * The footer mode. While in list mode, toggleWorkoutState flips it between Collapsed and
     * Expanded.
     */
    private var workoutPhase: FooterActionState = FooterActionState.ListModeFooterState.Collapsed

    /**
     * Holds InitState until the first event produces a loaded, error, stopped or deleted state.
     */
    private val mutableUiState = MutableStateFlow<OblaNiaState>(OblaNiaState.LoadedState.InitState)
    internal val uiState = mutableUiState.asStateFlow()

    private val mutableIsLoading = MutableStateFlow(value = false)
    val isLoading = mutableIsLoading.asStateFlow()

    /**
     * Stays at Progress(0, 0) until repository.progress emits.
     */
    private val mutableProgress = MutableStateFlow(value = Progress(0, 0))
    val progress = mutableProgress.asStateFlow()

    /**
     * Starts as STARTED before the repository's own workoutState has emitted.
     */
    private val mutableWorkoutState = MutableStateFlow(value = WorkoutState.STARTED)
    val workoutState = mutableWorkoutState.asStateFlow()

    /**
     * Replaced by the WorkoutData of most successful events; any read before the first assignment
     * throws.
     */
    private lateinit var workout: WorkoutData
    private lateinit var currentBlockName: String
    /**
     * Published as beepSound; recomputed on each ExecuteBlock event.
     */
    private var isTimedSet = false
    /**
     * Published as blockUi; it is true from a like request until the matching Like or Unlike event
     * arrives.
     */
    private var isLikeInFlight = false
    /**
     * The job of an earlier executeBlockAction call; selectNewBlock waits for it before moving
     * focus.
     */
    private var blockJob: Job? = null

    init {

        println("INIT")

        // Events run one at a time in emission order, so each branch sees the fields as the
        // previous event left them.
        viewModelScope.launch {

            repository.eventFlow.collect { resource ->

                when (resource) {

                    is Resource.Success<*> -> {

                        // Each branch casts resource.data to WorkoutData, so any other payload
                        // type throws ClassCastException and ends this collector.
                        when (val action = resource.action) {

                            Action.Loaded -> {

                                // Only the workout is replaced; focus, footer and dialog keep
                                // their values.
                                workout = resource.data as WorkoutData
                                mutableUiState.value = buildUiState()
                            }

                            Action.StartSmartWorkout -> {

                                val newWorkout = resource.data as WorkoutData
                                // Focus goes to the first set of the first exercise; a workout
                                // with no exercises or an empty first exercise gives an error
                                // state.
                                val blockName = newWorkout.exerciseData.firstOrNull()?.sets?.firstOrNull()?.id

                                if (blockName == null) {

                                    mutableUiState.value = OblaNiaState.ErrorState(UnrecoverableErrorException())
                                } else {

                                    workout = newWorkout
                                    currentBlockName = blockName
                                    currentSetIndex = findSetIndex(blockName)
                                    mutableUiState.value = buildUiState()
                                }
                            }

                            Action.FinishSmartWorkout -> {

                                val newWorkout = resource.data as WorkoutData
                                // The start is now minus the completed seconds of the workout.
                                val st = Date().toInstant().minusSeconds(newWorkout.completedSeconds.toLong())
                                // Calories come from the sdk at the moment of finishing. With
                                // completedSeconds 1800, the start time is 30 minutes before now.
                                val session = SessionData(workoutId = newWorkout.id, workoutName = newWorkout.name, startTime = st, durationSeconds = newWorkout.completedSeconds, calories = repository.sdk.calculateCalories(), workoutType = newWorkout.workoutType)

                                mutableUiState.value = OblaNiaState.WorkoutStoppedSuccessState(newWorkout.taskId, session)
                            }

                            is Action.ExecuteBlock -> {

                                val newWorkout = resource.data as WorkoutData
                                // The exercise that holds the executed set, looked up in the new
                                // workout and in the old one.
                                val block = newWorkout.exerciseData.firstOrNull { exercises -> exercises.sets.any { set -> set.id == action.workoutBlockId } }
                                val currentBlock = workout.exerciseData.firstOrNull { exercises -> exercises.sets.any { set -> set.id == action.workoutBlockId } }

                                // The flag stays set only if it already was and the media mode
                                // flag, read from each workout only when that workout holds the
                                // set, is the same. If neither workout holds the set, both sides
                                // are null and count as equal. This must run before the next line
                                // replaces workout.
                                isLikeInFlight = isLikeInFlight && block?.let { newWorkout.mediaModeEnabled } == currentBlock?.let { workout.mediaModeEnabled }

                                workout = newWorkout

                                // The set is searched across all exercises of the new workout; an
                                // unknown id gives an error state.
                                val set = newWorkout.exerciseData.flatMap { exercises -> exercises.sets }.firstOrNull { set -> set.id == action.workoutBlockId }

                                if (set == null) {

                                    mutableUiState.value = OblaNiaState.ErrorState(UnrecoverableErrorException())
                                } else {

                                    val setState = set.state

                                    // True only for an Elapsed set whose duration in milliseconds
                                    // minus the elapsed millis is exactly 3100. A 30 s set matches
                                    // when millis is 26900, and a null duration gives false.
                                    isTimedSet = setState is SetState.Elapsed && set.durationSeconds?.let { duration ->

                                        duration * 1000L - setState.millis == 3100L
                                    } ?: false


                                    // This returns the executed set's id if it is Elapsed or
                                    // Recorded, otherwise the next NotStarted set, or an empty
                                    // string when none is left.
                                    val name = resolveNextBlockName(action.workoutBlockId, workout)

                                    // For an empty name, findSetIndex requests finishWorkout and
                                    // returns 1.
                                    currentSetIndex = findSetIndex(name)

                                    if (name.isNotEmpty()) {

                                        currentBlockName = name

                                        // The phase is recomputed only outside list mode, and
                                        // isReloading keeps an existing media mode phase.
                                        if (workoutPhase !is FooterActionState.ListModeFooterState) {

                                            workoutPhase = resolvePhase(isReloading = true)
                                        }
                                    }

                                    when {

                                        // With autoAdvance on and the set Done, the next block is
                                        // executed instead of a state being published here. A
                                        // state is still published if resumeIfPaused toggles the
                                        // workout.
                                        workout.autoAdvance && setState == SetState.Done.INSTANCE -> {

                                            // For an empty name findSetIndex has already
                                            // requested the finish.
                                            if (name.isNotEmpty()) executeBlockAction(workout.id, currentBlockName)
                                        }

                                        else -> {

                                            mutableUiState.value = buildUiState()
                                        }
                                    }
                                }
                            }

                            Action.DeleteSmartWorkout -> {

                                mutableUiState.value = OblaNiaState.WorkoutDeletedState
                            }

                            // After an edit, the focus stays on currentBlockName if the new
                            // workout still has that set. Otherwise it falls back to the successor
                            // found in the old workout, used only if that id exists in the new
                            // workout. After that it takes the first NotStarted set, or an empty
                            // string. The fallback needs currentBlockName to exist in the old
                            // workout, because resolveNextBlockName uses first.
                            Action.ReplaceExercise, Action.AddSet, Action.RemoveSet, Action.UpdateSet -> {

                                val newWorkout = resource.data as WorkoutData
                                val sets = newWorkout.exerciseData.flatMap { exercises -> exercises.sets }

                                currentBlockName = if (sets.isEmpty() || sets.none { set -> set.id == currentBlockName }) {

                                    resolveNextBlockName(currentBlockName, workout).takeIf { id -> sets.any { set -> set.id == id } }
                                        ?: sets.firstOrNull { set -> set.state == SetState.NotStarted.INSTANCE }?.id.orEmpty()
                                } else {

                                    currentBlockName
                                }

                                // Assigned before resolvePhase and findSetIndex, since both read
                                // workout.
                                workout = newWorkout
                                // Because isReloading is false, even a media mode phase is
                                // recomputed from the focused set's state.
                                workoutPhase = resolvePhase(isReloading = false)
                                currentSetIndex = findSetIndex(currentBlockName)
                                mutableUiState.value = buildUiState()
                            }

                            Action.LikeExercise, Action.UnlikeExercise -> {

                                // The response to a like or unlike clears the in-flight flag that
                                // likeAction set.
                                workout = resource.data as WorkoutData
                                isLikeInFlight = false
                                mutableUiState.value = buildUiState()
                            }

                            Action.Skipped -> {

                                // A skip keeps the focused set and index and refreshes only the
                                // data and the non-list footer.
                                workout = resource.data as WorkoutData

                                if (workoutPhase !is FooterActionState.ListModeFooterState) {

                                    workoutPhase = resolvePhase(isReloading = false)
                                }

                                mutableUiState.value = buildUiState()
                            }

                            is Action.BlockCompleted -> {

                                val newWorkout = resource.data as WorkoutData
                                // The ids are taken from the old workout before it is replaced, so
                                // the new block is the first exercise that the old workout lacked.
                                val currentIds = workout.exerciseData.map { exercises -> exercises.id }
                                val newBlock = newWorkout.exerciseData.firstOrNull { exercises -> ! currentIds.contains(exercises.id) }
                                val blockName = newBlock?.sets?.firstOrNull()?.id

                                if (blockName == null) {

                                    // An error is shown if no new exercise exists or the new one
                                    // has no sets.
                                    mutableUiState.value = OblaNiaState.ErrorState(UnrecoverableErrorException())
                                } else {

                                    currentBlockName = blockName
                                    workout = newWorkout
                                    currentSetIndex = findSetIndex(blockName)
                                    workoutPhase = resolvePhase(isReloading = false)
                                    // Any open timer or finish dialog is dropped when a block
                                    // completes.
                                    timerState = DialogState.None
                                    mutableUiState.value = buildUiState()
                                }
                            }

                            else -> {

                                // Any other action is shown as a generic error with no cause.
                                mutableUiState.value = OblaNiaState.ErrorState(Exception())
                            }
                        }
                    }

                    is Resource.Cached -> throw NullPointerException()

                    is Resource.Loading -> {

                        // The loading flag follows each Loading resource as it comes.
                        mutableIsLoading.value = resource.isLoading
                    }

                    is Resource.Failure -> {

                        // The failure's cause is not carried into the error state.
                        mutableUiState.value = OblaNiaState.ErrorState(Exception())
                    }
                }
            }
        }

        // Copies repository progress for the lifetime of viewModelScope.
        viewModelScope.launch {

            repository.progress.collect { progress ->

                mutableProgress.value = progress
            }
        }

        // The copied state is what pauseIfStarted and resumeIfPaused test.
        viewModelScope.launch {

            repository.workoutState.collect { state ->

                mutableWorkoutState.value = state
            }
        }
    }

    /**
     * The precondition is that id exists in workoutData, since first throws NoSuchElementException
     * otherwise. Example: with sets s1 Done, s2 NotStarted, s3 Done, s4 NotStarted, asking for s2
     * gives s4. If s4 were Done, the search wraps to s1 and returns an empty string. The search
     * never returns the set passed in.
     */
    private fun resolveNextBlockName(id: String, workoutData: WorkoutData): String {

        val set = workoutData.exerciseData.flatMap { exercises -> exercises.sets }.first { set -> set.id == id }
        var nextId = id

        if (set.state !is SetState.Elapsed && set.state !is SetState.Recorded) {

            // The flattened order is exercise order, then set order, the same walk used by
            // findSetIndex.
            val sets = workoutData.exerciseData.flatMap<ExerciseData, SetData> { exercises -> exercises.sets }
            val index = sets.indexOf(set) + 1
            // look for the next not started set after this one, then from the start of the workout
            val nextSet = sets.subList(index, sets.size).firstOrNull { set -> set.state == SetState.NotStarted.INSTANCE }
                ?: sets.subList(0, sets.indexOf(set)).firstOrNull { set -> set.state == SetState.NotStarted.INSTANCE }

            nextId = nextSet?.id.orEmpty()
        }

        return nextId
    }

    /**
     * This counts positions over exercises grouped by providerId, with null grouped as an empty
     * string, in first-appearance order. The header increments before its sets are checked.
     * Example: with section P1 holding sets a and b, and P2 holding c, a is 1, b is 2, and c is 4.
     */
    private fun findSetIndex(id: String): Int {

        // An empty id means no set is left to focus, so the finish is requested and 1 is returned
        // as the index.
        if (id.isEmpty()) {

            finishWorkout(workout.id)

            return 1
        }

        var i = 0
        workout.exerciseData.groupBy { it.providerId.orEmpty() }.forEach { (_, exercise) ->

            // each section header takes a position of its own
            i = i.inc()

            exercise.flatMap { it.sets }.forEach { set ->

                if (id == set.id) return i

                i = i.inc()
            }
        }

        // Reached when the id is in no exercise; the caller's coroutine fails with this exception.
        throw Exception("No set matches given conditions")
    }

    fun updateTimer(timeInSecond: Long) {

        // The current workout state is stored in the dialog before pausing, so dismissDialog can
        // tell whether to resume.
        timerState = DialogState.Running(timeInSecond, workoutState.value)

        pauseIfStarted()
        mutableUiState.value = buildUiState()
    }

    /** Back asks to finish: the workout pauses under the Finish dialog until it is dismissed. */
    fun onBackPressed(workoutId: Long) {

        timerState = DialogState.Finish(workoutState.value)
        pauseIfStarted()
        mutableUiState.value = buildUiState()
    }

    /**
     * The workout resumes only if it was running when the dialog opened; the dialog is cleared
     * either way.
     */
    fun dismissDialog(previousState: WorkoutState) {

        timerState = DialogState.None
        if (previousState == WorkoutState.STARTED) resumeIfPaused()
        mutableUiState.value = buildUiState()
    }

    /**
     * The sdk call runs in its own coroutine, and the workout resumes right away without waiting
     * for it.
     */
    fun executeBlockAction(workoutId: Long, block: String) {

        val job = viewModelScope.launch {

            repository.sdk.executeBlockAction(workoutId, block)
        }

        resumeIfPaused()

        // A new job is kept only when no earlier one is still running, so blockJob follows the
        // oldest unfinished call. A second call made while the first is active is not tracked.
        if (blockJob == null || blockJob?.isCompleted == true) {

            blockJob = job
        }
    }

    /**
     * This maps the focused set's state to a footer. A NotStarted set gets Timed when it has a
     * duration and Standard when it does not. Done maps to Completed, Recorded to Recorded, and
     * any other state to Standard.
     */
    private fun resolvePhase(isReloading: Boolean): FooterActionState {


        // While reloading, a media mode footer is kept as it is.
        if (isReloading && workoutPhase is FooterActionState.MediaModeFooterState) {

            return workoutPhase
        }

        // If the focused set is not in the workout, the current phase is kept.
        val set = workout.exerciseData.flatMap { exercise -> exercise.sets }.firstOrNull { set -> set.id == currentBlockName } ?: return workoutPhase
        val currentSequence = set.state

        return when (currentSequence) {

            is SetState.NotStarted -> {

                if (set.durationSeconds == null) {

                    FooterActionState.SetFooterState.Standard
                } else {

                    FooterActionState.SetFooterState.Timed

                }
            }

            is SetState.Done -> FooterActionState.SetFooterState.Completed

            is SetState.Recorded -> FooterActionState.SetFooterState.Recorded

            else -> FooterActionState.SetFooterState.Standard
        }
    }

    /**
     * These checks read the copied workoutState flow, not the sdk's state directly.
     */
    internal fun pauseIfStarted() {

        if (workoutState.value == WorkoutState.STARTED) toggleWorkoutState()
    }

    internal fun resumeIfPaused() {

        if (workoutState.value == WorkoutState.PAUSED) toggleWorkoutState()
    }

    /**
     * The sdk state is flipped inside a coroutine, while the footer is flipped and published at
     * once. The copied workoutState changes only when the repository collector delivers it.
     */
    fun toggleWorkoutState() {

        viewModelScope.launch {

            val state = repository.sdk.workoutState

            state.value = if (state.value == WorkoutState.STARTED) WorkoutState.PAUSED else WorkoutState.STARTED
        }

        // Only the two list mode footers swap; every other phase is left as it is.
        workoutPhase = when (workoutPhase) {

            FooterActionState.ListModeFooterState.Collapsed -> FooterActionState.ListModeFooterState.Expanded

            FooterActionState.ListModeFooterState.Expanded -> FooterActionState.ListModeFooterState.Collapsed

            else -> workoutPhase
        }

        mutableUiState.value = buildUiState()
    }

    /**
     * The grouping here matches findSetIndex, so focusedSetPosition points at the same row the UI
     * draws from exercisesBySection.
     */
    private fun buildUiState() = OblaNiaState.LoadedState.PriveVioState(

        workout = workout,
        blockUi = isLikeInFlight,
        activeBlock = currentBlockName,
        footerActionState = workoutPhase,
        focusedSetPosition = currentSetIndex,
        dialogState = timerState,
        beepSound = isTimedSet,
        exercisesBySection = workout.exerciseData.groupBy { it.providerId.orEmpty() }
    )

    /**
     * Publishes nothing itself; the result arrives as an AddSet event.
     */
    fun addSetToExercise(
        workoutId: Long,
        exerciseId: String,
    ) {

        viewModelScope.launch {

            repository.sdk.addSetToExercise(workoutId, exerciseId)
        }
    }

    /**
     * The deleted state arrives later as a DeleteSmartWorkout event.
     */
    fun deleteWorkout(workoutId: Long) {

        viewModelScope.launch {

            repository.sdk.deleteSmartWorkout(workoutId)
        }
    }

    /**
     * The stopped state with the session summary arrives as a FinishSmartWorkout event.
     */
    fun finishWorkout(workoutId: Long) {

        viewModelScope.launch {

            repository.sdk.finishSmartWorkout(workoutId)
        }
    }

    fun startWorkout(workoutId: Long) {

        viewModelScope.launch {

            repository.sdk.startSmartWorkout(workoutId)
        }
    }

    /**
     * The flag is set and published before the request, so the UI blocks until the Like or Unlike
     * event clears it.
     */
    fun likeAction(
        workoutId: Long,
        setId: String,
        remove: Boolean,
    ) {

        viewModelScope.launch {

            isLikeInFlight = true
            mutableUiState.value = buildUiState()

            if (remove) {

                repository.sdk.unlikeExercise(workoutId, setId)
            } else {

                repository.sdk.likeExercise(workoutId, setId)
            }
        }
    }

    /**
     * In a media mode primary action the set is removed; in every other phase its log is undone.
     */
    fun onMainButtonTapped(
        workoutId: Long,
        setId: String,
    ) {

        viewModelScope.launch {

            if (workoutPhase is FooterActionState.MediaModeFooterState.PrimaryAction) {

                repository.sdk.removeSet(workoutId, setId)
            } else {

                repository.sdk.undoLog(workoutId, setId)
            }
        }
    }

    /**
     * The parameter names shadow the field; only the parameter values are sent. After the replace
     * call returns, the workout resumes only if it was running.
     */
    fun replaceExercise(
        workoutId: Long,
        currentBlockName: String,
        newBlockName: String,
        currentState: WorkoutState,
    ) {

        viewModelScope.launch {

            repository.sdk.replaceExercise(
                workoutId = workoutId,
                oldExerciseId = currentBlockName,
                newExerciseId = newBlockName,
            )

            if (currentState == WorkoutState.STARTED) resumeIfPaused()
        }
    }

    /**
     * A non-null current block makes this wait for the tracked executeBlockAction job before
     * moving focus, and then clears the job.
     */
    fun selectNewBlock(
        currentBlockName: String?,
        newBlockName: String,
    ) {

        viewModelScope.launch {

            if (currentBlockName != null) {

                blockJob?.join()
                blockJob = null
            }

            // The qualifier is needed because the parameter shadows the field.
            this@OblaNiaViewModel.currentBlockName = newBlockName
            // An empty newBlockName requests the finish through findSetIndex, and an unknown name
            // throws.
            currentSetIndex = findSetIndex(newBlockName)
            mutableUiState.value = buildUiState()
        }
    }

    fun undoLog(workoutId: Long, setId: String) {

        viewModelScope.launch {

            repository.sdk.undoLog(workoutId, setId)
        }
    }

    /**
     * In UpdateSetData, id is the workout id, and setId names the set being updated.
     */
    fun updateSet(data: UpdateSetData) {

        viewModelScope.launch {

            with(data) {

                repository.sdk.updateSet(
                    workoutId = id,
                    workoutBlockId = setId,
                    reps = reps,
                    seconds = seconds,
                    resistString = resistString,
                    resistNumber = resistNumber,
                    distanceNumber = distanceNumber,
                    speedString = speedString,
                    speedNumber = speedNumber,
                    incline = incline,
                    bikePosition = bikePosition,
                    completedInt = completedInt
                )
            }
        }
    }

    /**
     * The values are passed by position, so their order must match UpdateSetData's constructor.
     * seconds is cut to Int, and three parameters get null.
     */
    fun onEvent(result: SetResult) = with(result) {
        updateSet(UpdateSetData(sessionId, setId, repsOrSeconds, seconds?.toInt(), unit, weight, laps, rpm, null, null, null, setOrDrop))
    }
}
