/*
 * Runs a workout player screen: it turns a workout into one immutable view state of segments,
 * column groups and exercise sets, then moves that state forward as the user taps sets, with
 * one-second Rx timers counting rest and work time. Every set change is a copy of the whole
 * `state` tree, and sets are matched by absoluteIndex. `disposables` holds the running timer and
 * is cleared before a new one is added. One-off UI requests go into a separate list flow and stay
 * there until removed by id. Results leave through coordinate as Effects, and progress is sent
 * through the workouts repo. init(dataModel) builds the sets, and taps do nothing until
 * startWorkout marks the workout started.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.oblania.data.AiContent
import com.quanebex.userapp.modules.oblania.data.AiIteration
import com.quanebex.userapp.modules.oblania.data.ExerciseInt
import com.quanebex.userapp.modules.oblania.data.WorkoutsRepo
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.analytics.Serializer
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.CoachingService
import com.quanebex.userapp.shared.data.UserService
import dates.fromMillis
import dates.toLong
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.club.PreferencesStore
import app.workout.ui.ExerciseSetGroup
import app.workout.ui.MeldeTraItemState
import app.workout.ui.MeldeTraPlayerVM
import com.quanebex.userapp.modules.oblania.data.AiSegmentType
import com.quanebex.userapp.modules.oblania.data.AiTagCategory
import workout.WorkoutTimeCalculator
import java.io.Serializable
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The launch model is read from SavedStateHandle while the object is built, so a missing or null
 * "model" entry makes construction throw.
 */
class MeldeTraPlayerPresenter @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val workoutsRepo: WorkoutsRepo,
    private val userService: UserService,
    val analytics: IAnalytics,
    private val preferencesStore: PreferencesStore,
    private val dispatcher: CoroutineDispatcher,
    private val coachingService: CoachingService
) : BaseViewModel<MeldeTraPlayerPresenter.Effect>(null) {

    /**
     * Resolved once from the "model" key. A missing key or a stored null throws
     * IllegalArgumentException, and a model type that is neither Parcelable nor Serializable
     * throws UnsupportedOperationException. Its shouldStart, isStarted and
     * moveToUnfinishedExercise flags steer init.
     */
    private val model: MeldeTraPlayerModel = run {
        if (!savedStateHandle.contains("model")) {
            throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(MeldeTraPlayerModel::class.java) &&
            !Serializable::class.java.isAssignableFrom(MeldeTraPlayerModel::class.java)
        ) {
            throw UnsupportedOperationException(
                MeldeTraPlayerModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        savedStateHandle.get<MeldeTraPlayerModel>("model")
            ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value")
    }

    /**
     * Set by init(dataModel). While it is null, buildCompleteWorkoutModel produces a null
     * meldeTraModel and the WorkoutStarted event falls back to nulls, empty strings and false.
     */
    var dataModel : MeldeTraPlayerDataModel? = null
    /**
     * Holds the current timer subscription. Every tap branch that starts or stops timing clears it
     * first, as do pause, start and onCleared.
     */
    private val disposables = CompositeDisposable()
    var isVisible: Boolean = false
    var isPaused: Boolean = false
    private var lastSetIndex: Int = 0
    private var hasStarted: Boolean = false
    private var isFirstLaunch: Boolean = true
    /**
     * Maps the selected exercise's id to its display name for each completed set. A repeated id
     * overwrites the earlier name. updateSetsForIndex copies it into completedExercises.
     */
    private val exerciseNames = HashMap<Int, String>()

    /**
     * Navigation results sent through coordinate. Revisit carries the number of sets not yet
     * marked completed.
     */
    sealed class Effect : BaseViewModel.UiState {
        class ShowExerciseNote(val note: String) : Effect()
        class Finished(val model: AiCompleteWorkoutModel) : Effect()
        object Stopped : Effect()
        class Revisit(val size: Int, val model: AiCompleteWorkoutModel) : Effect()

        class ShowUntouched(val sets : List<ExerciseSet>) : Effect()
        class ShowExerciseAlternatives(val set: ExerciseSet, val sets: List<ExerciseSet>) : Effect()
    }

    /**
     * One-off requests for the screen, queued in actions until removed. Each instance draws its id
     * from the high 64 bits of a random UUID when it is created. An object subclass is a single
     * instance, so dispatching Error twice queues two entries with the same id, and one
     * removeAction call drops both.
     */
    sealed class PresenterAction {
        val id = UUID.randomUUID().mostSignificantBits
        class CheckPermissions(val wasDenialBeforeMonthAgo: Boolean) : PresenterAction()
        object FitPermissionsDenied : PresenterAction()
        object FitPermissionsGranted : PresenterAction()
        class Progress(val isLoading: Boolean) : PresenterAction()
        object PlayLongBeep : PresenterAction()
        object PlayShortBeep : PresenterAction()
        object RequestAndroidPermissions : PresenterAction()
        class ExerciseSetSelected(val set: ExerciseSet, val position: Int) : PresenterAction()
        object AskForFitPermissions : PresenterAction()
        object Error : PresenterAction()
        class Complete(val model: AiTrackCompleteWorkoutModel, val onComplete: () -> Unit) : PresenterAction()
    }

    /**
     * dispatch appends, so the list keeps growing until the handler removes entries with
     * removeAction.
     */
    private val actions = MutableStateFlow<List<PresenterAction>>(emptyList())
    val actionsFlow = actions.asStateFlow()

    fun dispatch(action: PresenterAction) {
        actions.update { it + action }
    }

    /**
     * Removes every entry that carries this id, not just the first one.
     */
    fun removeAction(id: Long) {
        actions.update { list -> list.filterNot { it.id == id } }
    }

    /**
     * The -1 indexes and empty lists stand for "nothing loaded" until init(dataModel) fills the
     * state.
     */
    val state = MutableStateFlow(
        MeldeTraPlayerVM(
            programEngineId = -1,
            programEngineName = "",
            trainingWorkoutId = -1,
            title = "",
            requirementsText = emptyList(),
            segments = emptyList(),
            currentSegmentPosition = -1,
            currentExercisePosition = -1,
            currentSetPosition = -1,
            currentExerciseIndex = -1,
        )
    )
    val viewState: StateFlow<MeldeTraPlayerVM> = state.asStateFlow()

    private var userName: String = ""

    /**
     * Runs the coaching call on the injected dispatcher and keeps only the first coach. A failed
     * result or an empty list gives a null coach in state.
     */
    private suspend fun getCoaches(membershipNumber: String, userId: String) {
        val result = withContext(dispatcher) {
            coachingService
                .getCoaches(userId, membershipNumber, false)
                .getOrNull()
                ?.firstOrNull()
        }
        state.update { state.value.copy(coach = result) }
    }

    /**
     * Clears the pending timer first, which includes the runTimer subscription that calls this. It
     * then waits one second and sets the set's state once. take(1) stops it after that single
     * tick, and the state change runs inside map, before observeOn, so it runs on the interval's
     * scheduler.
     */
    private fun updateExerciseSetStateDelayed(set: ExerciseSet, restState: ExerciseSet.State) {
        disposables.clear()
        val disposable = Observable
            .interval(1, TimeUnit.SECONDS)
            .map {
                setSetState(
                    set = set,
                    newState = restState
                )
            }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }

        disposables.add(disposable)
    }

    /**
     * Reads the stored denial time in milliseconds. No stored value gives false. Otherwise it is
     * true only if that time is earlier than now minus one month in UTC, for example a denial 40
     * days ago gives true and one 10 days ago gives false.
     */
    private suspend fun wasDenialBeforeMonthAgo(): Boolean {
        val milliseconds = preferencesStore.googleFitPermissionDenialDate.first()
        val period = milliseconds?.let { fromMillis(it) }
        return if (period != null) {
            period.isBefore(
                OffsetDateTime.now().withOffsetSameInstant(ZoneOffset.UTC).minusMonths(1)
            )
        } else {
            false
        }
    }

    /**
     * Ticks once a second for one set. Each tick counts either rest (restPerformed + 1, state
     * REST) or work (timeMeasured + 1, state WORK), and the choice is fixed when the timer starts.
     * An ACTIVE set is never timed.
     */
    private fun runTimer(set: ExerciseSet) {

        disposables.clear()

        if (set.state == ExerciseSet.State.ACTIVE) {
            return
        }

        // Rest is counted only while there is rest left and the set is not waiting to start work.
        // For example, restTarget 30, restPerformed 10 and state COMMON counts rest, while the
        // same numbers with PAUSE_WORK count work time.
        val restTimerIsRunning =
            ExerciseInt.gt(set.content.restTarget.value, 0) &&
                    ExerciseInt.gt(set.content.restTarget.value, set.content.restPerformed.value) &&
                    set.state != ExerciseSet.State.PAUSE_WORK

        val timeTimerIsRunning =
            ExerciseInt.gt(set.content.timeTarget.value, 0)

        // A positive rest target is enough to go on even when the rest is already used up. In that
        // case restTimerIsRunning is false, so the ticks count work time.
        if (!ExerciseInt.gt(set.content.restTarget.value, 0) && !timeTimerIsRunning) {
            return
        }

        val disposable = Observable
            .interval(1, TimeUnit.SECONDS)
            .map {
                // Each tick rewrites the whole tree with needToUpdateUI false. The main-thread
                // subscriber sets it back to true after each emission.
                state.update {
                    state.value.copy(
                        needToUpdateUI = false,
                        segments = state.value.segments.map { segmentVM ->
                            segmentVM.copy(
                                groups = segmentVM.groups.map { groupVM ->
                                    groupVM.copy(
                                        sets = groupVM.sets.map { exerciseSet ->

                                            val content = exerciseSet.content

                                            val restPerformed: Int? =
                                                if (exerciseSet.absoluteIndex == set.absoluteIndex && restTimerIsRunning) {
                                                    ExerciseInt.add(content.restPerformed.value, 1)
                                                } else {
                                                    content.restPerformed.value
                                                }

                                            val state: ExerciseSet.State =
                                                if (exerciseSet.absoluteIndex == set.absoluteIndex) {
                                                    if (restTimerIsRunning) {
                                                       ExerciseSet.State.REST
                                                    } else {
                                                        ExerciseSet.State.WORK
                                                    }
                                                } else {
                                                    exerciseSet.state
                                                }

                                            val timeMeasured: Int? =
                                                if (exerciseSet.absoluteIndex == set.absoluteIndex && !restTimerIsRunning) {
                                                    ExerciseInt.add(exerciseSet.timeMeasured.value, 1)
                                                } else {
                                                    exerciseSet.timeMeasured.value
                                                }

                                            exerciseSet.copy(
                                                content = content.copy(
                                                    restPerformed = ExerciseInt(restPerformed)
                                                ),
                                                state = state,
                                                timeMeasured = ExerciseInt(timeMeasured)
                                            )
                                        }
                                    )
                                }
                            )
                        },
                        currentExerciseIndex = set.absoluteIndex
                    )
                }
                // Emits the updated copy of the ticking set, or null if no set has that index, for
                // the subscriber to check.
                state.value.findExerciseSet(set.absoluteIndex)
            }
            .repeatUntil {
                val current = state.value.findExerciseSet(set.absoluteIndex)
                current == null || current.state != if (restTimerIsRunning) {
                    ExerciseSet.State.REST
                } else {
                    ExerciseSet.State.WORK
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ current ->
                state.update { state.value.copy(needToUpdateUI = true) }

                if (current != null) {
                    val content = current.content
                    // The rest is finished once restPerformed equals restTarget while the set is
                    // in REST. After one more second the set goes to PAUSE_WORK if it has a
                    // non-zero time target, or back to COMMON if not.
                    if (content.restTarget == content.restPerformed && current.state == ExerciseSet.State.REST) {
                        val timeTarget = content.timeTarget.value
                        if (timeTarget != null && timeTarget != 0) {
                            updateExerciseSetStateDelayed(current, ExerciseSet.State.PAUSE_WORK)
                        } else {
                            updateExerciseSetStateDelayed(current, ExerciseSet.State.COMMON)
                        }
                    } else if (!ExerciseInt.gt(WorkoutTimeCalculator.targetTime(content), current.timeMeasured.value) &&
                        current.state == ExerciseSet.State.WORK
                    ) {
                        onSetClicked(current.absoluteIndex)
                    }
                }
            }, {
            }, {
                setSetState(
                    set = set,
                    newState = ExerciseSet.State.COMMON
                )
            })

        disposables.add(disposable)
    }

    /**
     * Records which segment (position) and column (oldValue) are in view. Nothing changes if both
     * already match.
     */
    private fun moveTo(position: Int, oldValue: Int, forward: Boolean) {
        if (state.value.currentSegmentPosition == position && state.value.currentExercisePosition == oldValue) {
            return
        }

        // Both conditions must hold to return early. If the position is past the last segment, the
        // lookup on the right side finds no segment and counts no groups.
        if (position > state.value.segments.count() - 1 && oldValue > (state.value.segments.getOrNull(position)?.groups?.count() ?: 0) - 1) {
            return
        }

        if (state.value.currentSegmentPosition > position && !forward) {
        }

        // The exercise in view plays its video; every other one stops.
        state.update {
            state.value.copy(
                currentSegmentPosition = position,
                currentExercisePosition = oldValue,
                segments = state.value.segments.map { segmentVM ->
                    segmentVM.copy(groups = segmentVM.groups.map { groupVM ->
                        groupVM.copy(autoPlay = segmentVM.segmentIndex == position && groupVM.columnPosition == oldValue)
                    })
                }
            )
        }
    }

    /**
     * Entry point for the screen's scroll callbacks; subPosition is the column inside the segment.
     */
    fun updateScrollPosition(position: Int, subPosition: Int, isForward: Boolean) = moveTo(position, subPosition, isForward)

    fun onWorkoutCompleted() = checkUntouchedAndGoToNext()

    /**
     * Replaces one group's sets with the edited list. The target group is taken from the first
     * item's segmentIndex and columnPosition.
     */
    fun updateSets(freshItems: List<ExerciseSet>) = updateGroupsForSet(freshItems)

    /**
     * Asks for the Fit permissions unless the user refused them less than a month ago.
     */
    fun checkFitPermissions() {
        viewModelScope.launch {
            // A missing denial date also leads to the request; wasDenialBeforeMonthAgo alone would
            // return false in that case.
            if (preferencesStore.googleFitPermissionDenialDate.first() == null || wasDenialBeforeMonthAgo()) {
                dispatch(PresenterAction.AskForFitPermissions)
            }
        }
    }

    /**
     * Builds the player state from the workout: one item per segment, one group per content
     * column of its iterations and one set per iteration, numbered round by round.
     */
    fun init(dataModel: MeldeTraPlayerDataModel) {
        this.dataModel = dataModel
        val workout = dataModel.meldeTraModel
        // The counter runs across all segments, so indexes are unique and ordered by segment, then
        // round, then column. For example, segment 0 with two iterations of three contents gets
        // 0–5, with 0, 1 and 2 being round one's columns, and segment 1 starts at 6.
        var absoluteIndex = 0
        val segments = workout.segments.orEmpty().mapIndexed { segmentIndex, segment ->
            val iterations = segment.iterations.orEmpty().sortedBy { it.position }
            val sets = mutableListOf<ExerciseSet>()
            iterations.forEachIndexed { setPosition, iteration ->
                iteration.content.forEachIndexed { column, content ->
                    sets.add(
                        ExerciseSet(
                            absoluteIndex = absoluteIndex++,
                            segmentIndex = segmentIndex,
                            setPosition = setPosition,
                            columnPosition = column,
                            iterationId = iteration.id,
                            content = content,
                            isSkipped = false,
                            state = ExerciseSet.State.COMMON,
                            timeMeasured = ExerciseInt(null),
                            isRightSidePerformed = null,
                            isLeftSidePerformed = null,
                            rightSideTimePerformed = ExerciseInt(null),
                            rightSideRestPerformed = ExerciseInt(null),
                            showExpandedCoachNote = false,
                            coachPhotoUrl = null,
                            forceToUpdateUI = false
                        )
                    )
                }
            }
            MeldeTraItemState(
                id = segment.id,
                segmentIndex = segmentIndex,
                position = segmentIndex,
                segmentType = segment.segmentType,
                titleRes = when (segment.segmentType) {
                    AiSegmentType.WARM_UP -> R.string.workout_segment_type_warm_up
                    AiSegmentType.COOL_DOWN -> R.string.workout_segment_type_cool_down
                    AiSegmentType.CIRCUIT -> R.string.workout_segment_type_circuit
                    AiSegmentType.SUPERSET -> R.string.workout_segment_type_superset
                    AiSegmentType.STRENGTH -> R.string.workout_segment_type_strength
                    AiSegmentType.CARDIO -> R.string.workout_segment_type_cardio
                    AiSegmentType.INTERVALS -> R.string.workout_segment_type_intervals
                    AiSegmentType.ICEBREAKER -> R.string.workout_segment_type_icebreaker
                    AiSegmentType.PARTING_THOUGHTS -> R.string.workout_segment_type_parting_thoughts
                    AiSegmentType.FINISHER -> R.string.workout_segment_type_finisher
                    AiSegmentType.RECOVERY -> R.string.workout_segment_type_recovery
                    AiSegmentType.TEAM_BUILDING -> R.string.workout_segment_type_team_building
                    AiSegmentType.SET -> R.string.workout_segment_type_set
                },
                groups = sets.groupBy { it.columnPosition }.toSortedMap().map { (column, groupSets) ->
                    ExerciseSetGroup(
                        id = groupSets.first().content.id,
                        position = column,
                        columnPosition = column,
                        groupType = segment.segmentType,
                        sets = groupSets
                    )
                }
            )
        }
        state.update {
            state.value.copy(
                programEngineId = dataModel.programEngineId,
                programEngineName = dataModel.programEngineName,
                trainingWorkoutId = dataModel.trainingWorkoutId,
                title = workout.name.orEmpty(),
                requirementsText = workout.tags.orEmpty()
                    .filter { it.category == AiTagCategory.EQUIPMENT }
                    .mapNotNull { it.name },
                segments = segments,
                wasStartedBefore = model.isStarted
            )
        }
        // Puts the cursor on the lowest-indexed set that is neither skipped nor completed. If
        // every set is done, the cursor stays as it is.
        if (model.moveToUnfinishedExercise) {
            findNextUntouchedSet()?.let { next ->
                state.update { state.value.copy(currentExerciseIndex = next.absoluteIndex, nextExerciseSet = next) }
            }
        }
        // Loads the user and coach, and asks about permissions when the launch model says to
        // start.
        init()
    }

    /**
     * Counts sets whose content is not marked completed, skipped ones included. Both paths
     * dispatch Complete with the tracking model built now. The completion model is built only when
     * the handler calls the callback, which sends Revisit with the count, or Finished when nothing
     * is left.
     */
    private fun checkUntouchedAndGoToNext() {

        val untouched = state.value.segments
            .flatMap { segmentVM ->
                segmentVM.groups.flatMap { groupVM ->
                    groupVM.sets.filter { set ->
                        set.content.completed != true
                    }
                }
            }

        if (untouched.isNotEmpty()) {
            dispatch(PresenterAction.Complete(buildTrackCompleteWorkoutModel()) {
                AppLogger.debug("Revisiting Workout")
                coordinate(Effect.Revisit(untouched.size, buildCompleteWorkoutModel()))
            })
        } else {
            dispatch(PresenterAction.Complete(buildTrackCompleteWorkoutModel()) {
                AppLogger.debug("Finishing Workout")
                coordinate(Effect.Finished(buildCompleteWorkoutModel()))
            })
        }
    }

    fun buildCompleteWorkoutModel(): AiCompleteWorkoutModel {
        // The AI workout is rebuilt from local state. Each iteration's sets are replaced by the
        // contents of the local sets that share its iterationId, in group order. If no segment has
        // a matching id, its iterations end up with empty sets. With no dataModel, meldeTraModel
        // is null.
        val adjustedMeldeTraModel = dataModel?.meldeTraModel?.let { meldeTraModel ->
            meldeTraModel.copy(
                segments = meldeTraModel.segments?.map { segment ->
                    val localSegment = state.value.segments.find { it.id == segment.id }

                    segment.copy(
                        iterations = segment.iterations?.map { iteration ->
                            val contents = mutableListOf<AiContent>()

                            localSegment?.groups?.forEach { group ->
                                group.sets.filter { it.iterationId == iteration.id }.forEach { set ->
                                    contents.add(
                                        set.content
                                    )
                                }
                            }

                            // The new AiIteration receives only content, id and position from the
                            // original.
                            AiIteration(
                               content = contents,
                               id = iteration.id,
                               position = iteration.position
                            )
                        }
                    )
                }
            )
        }

        // programEngineId comes from the view state. userName stays empty until init() has loaded
        // the user.
        return AiCompleteWorkoutModel(
            meldeTraModel = adjustedMeldeTraModel,
            programEngineId = viewState.value.programEngineId,
            userName = userName
        )
    }

    /**
     * Scans every set in absoluteIndex order and returns the first one that is neither skipped nor
     * completed, or null when there is none.
     */
    private fun findNextUntouchedSet() : ExerciseSet? {
        val allSets = state.value.segments
            .flatMap { segmentVM ->
                segmentVM.groups.flatMap { groupVM ->
                    groupVM.sets
                }
            }

        return allSets.sortedBy { it.absoluteIndex }.firstOrNull { exerciseSet ->
            !exerciseSet.isSkipped && exerciseSet.content.completed != true
        }
    }

    /**
     * startTime and completedExercises are read from state; completedExercises is the name
     * snapshot written by updateSetsForIndex.
     */
    fun buildTrackCompleteWorkoutModel(): AiTrackCompleteWorkoutModel {
        return AiTrackCompleteWorkoutModel(
            trainingWorkoutId = viewState.value.trainingWorkoutId,
            title = state.value.title,
            startTime = state.value.startWorkoutTime,
            completedExercises = state.value.completedExercises,
        )
    }

    /**
     * Looks up the tapped set, which may be null for an unknown index. While the workout is not
     * started the tap changes nothing. Once started, the cursor moves to the tapped set before the
     * branch is chosen.
     */
    fun onSetClicked(exerciseIndex: Int) {
        val set = state.value.findExerciseSet(
            index = exerciseIndex
        )

        if (state.value.isStartedInternal) {
            state.update {
                state.value.copy(
                    currentExerciseIndex = exerciseIndex
                )
            }
        }

        if (!state.value.isStartedInternal) return

        when {
            // A COMMON set with pending rest or a positive time target is offered as the next set
            // and its timer starts; it does not complete yet. A set with neither is
            // completed right away.
            set != null && set.state == ExerciseSet.State.COMMON -> {

                disposables.clear()

                val content = set.content

                // Rest is pending when the rest target is positive and restPerformed differs from
                // it. For example, restTarget 60 with restPerformed null starts the rest timer.
                if (
                    ExerciseInt.gt(content.restTarget.value, 0) &&
                    content.restTarget != content.restPerformed
                ) {
                    state.update {
                        state.value.copy(
                            nextExerciseSet = set
                        )
                    }
                    runTimer(set)
                }
                else if (ExerciseInt.gt(content.timeTarget.value, 0)) {
                    state.update {
                        state.value.copy(
                            nextExerciseSet = set
                        )
                    }
                    runTimer(set)
                }
                else {
                    // With no rest and no time target there is nothing to time, so the set is
                    // completed at once.
                    updateSetsForIndex(exerciseIndex)
                }
            }
            // A tap during rest with rest still left ends the rest early. With a null time target
            // the set becomes ACTIVE, which runTimer refuses to time. Any other time target, 0
            // included, gives PAUSE_WORK, which waits for a tap to start the work.
            set != null && set.state == ExerciseSet.State.REST &&
                ExerciseInt.gt(set.content.restTarget.value, set.content.restPerformed.value) &&
                exerciseIndex == state.value.currentExerciseIndex -> {
                disposables.clear()

                if (set.content.timeTarget.value == null) {
                    setSetState(
                        set = set,
                        newState = ExerciseSet.State.ACTIVE
                    )
                } else {
                    setSetState(
                        set = set,
                        newState = ExerciseSet.State.PAUSE_WORK
                    )
                }
            }
            // A tap on a set waiting for work marks it WORK and starts the timer.
            set != null && set.state == ExerciseSet.State.PAUSE_WORK -> {
                disposables.clear()
                state.update {
                    state.value.copy(
                        segments = state.value.segments.map { segmentVM ->
                            segmentVM.copy(
                                groups = segmentVM.groups.map { groupVM ->
                                    groupVM.copy(
                                        sets = groupVM.sets.map { exerciseSet ->
                                            exerciseSet.copy(
                                                state = if (exerciseSet.absoluteIndex == exerciseIndex) {
                                                    ExerciseSet.State.WORK
                                                } else {
                                                    exerciseSet.state
                                                }
                                            )
                                        }
                                    )
                                }
                            )
                        }
                    )
                }
                // The set passed in is the copy from before the update, still in PAUSE_WORK, and
                // that is what makes runTimer count work time rather than rest.
                runTimer(set)
            }
            set != null &&
                set.state == ExerciseSet.State.REST &&
                exerciseIndex != state.value.currentExerciseIndex -> {
                disposables.clear()
                runTimer(set)
            }
            else -> {
                // WORK and ACTIVE sets, REST sets with no rest left and unknown indexes end up
                // here and are completed.
                updateSetsForIndex(exerciseIndex)
            }
        }
    }

    /**
     * Completes the tapped set and moves the cursor. A set whose side is "each" takes two passes:
     * the first records the right side, and the second completes the set.
     */
    private fun updateSetsForIndex(exerciseIndex: Int) {
        var foundLeftSide = false
        disposables.clear()
        var potentialSetIndex : Int? = null

        state.update {
            state.value.copy(
                segments = state.value.segments.map { segmentVM ->
                    segmentVM.copy(
                        groups = segmentVM.groups.map { groupVM ->
                            groupVM.copy(
                                sets = groupVM.sets.mapIndexed { index, exerciseSet  ->

                                    var newSet: ExerciseSet = exerciseSet

                                    if (exerciseSet.absoluteIndex == exerciseIndex) {

                                        val content =
                                            exerciseSet.content

                                        // Compared case-insensitively; a null side counts as not
                                        // "each".
                                        val isEach =
                                            "each" == content.side?.lowercase()

                                        // Time falls back from measured, to performed, to target.
                                        // For example, measured null, performed null and target 45
                                        // give 45.
                                        val timePerformed =
                                            ExerciseInt(exerciseSet.timeMeasured.value ?: content.timePerformed.value ?: content.timeTarget.value)

                                        // Distance, resistance and reps use the performed value,
                                        // or the target when it is null. Distance is written into
                                        // both target and performed.
                                        val distanceEasyDisplayHoldOn =
                                            content.distancePerformed ?: content.distanceTarget

                                        val resistancePerformed =
                                            content.resistancePerformed ?: content.resistanceTarget

                                        val repsPerformed =
                                            content.repsPerformed ?: content.repsTarget

                                        if (isEach) {
                                            // First pass: the right side's time and rest are
                                            // stored, the timer fields are reset and the set goes
                                            // back to COMMON without completing. foundLeftSide
                                            // keeps the cursor on this set.
                                            if (exerciseSet.isRightSidePerformed != true) {
                                                foundLeftSide = true

                                                // The rest kept for the right side is the counted
                                                // rest, or the target when nothing was counted.
                                                val restPerformed = ExerciseInt(content.restPerformed.value ?: content.restTarget.value)

                                                newSet = exerciseSet.copy(
                                                    content = content.copy(
                                                        restPerformed = ExerciseInt(null)
                                                    ),
                                                    state = ExerciseSet.State.COMMON,
                                                    timeMeasured = ExerciseInt(null),
                                                    isRightSidePerformed = true,
                                                    rightSideTimePerformed = timePerformed,
                                                    rightSideRestPerformed = restPerformed
                                                )
                                            } else {

                                                // The next round of this column is the next item in
                                                // the same group. Its index is stored before the map
                                                // reaches it, so it is flagged later in the same
                                                // pass.
                                                val next = groupVM.sets.getOrNull(index + 1)

                                                potentialSetIndex = next?.absoluteIndex

                                                exerciseNames(content)

                                                // The time is the mean of both sides, using integer
                                                // division. For example, left 40 and right 30 give
                                                // 35, and a null sum stays null.
                                                val duration = ExerciseInt(ExerciseInt.add(timePerformed.value, exerciseSet.rightSideTimePerformed.value)?.div(2))

                                                var restPerformedDouble =
                                                    content.restPerformed

                                                // restPerformed was reset to null on the first pass,
                                                // so it is non-null only if rest was counted for the
                                                // left side. In that case both sides are added, so
                                                // 25 and a stored 30 give 55; otherwise the rest
                                                // target is used.
                                                restPerformedDouble =
                                                    if (restPerformedDouble.value != null) ExerciseInt(ExerciseInt.add(restPerformedDouble.value, exerciseSet.rightSideRestPerformed.value)) else content.restTarget

                                                newSet = exerciseSet.copy(
                                                    content = content.copy(
                                                        distanceTarget = distanceEasyDisplayHoldOn,
                                                        distancePerformed = distanceEasyDisplayHoldOn,
                                                        repsPerformed = repsPerformed,
                                                        resistancePerformed = resistancePerformed,
                                                        restPerformed = restPerformedDouble,
                                                        timePerformed = duration,
                                                        completed = true
                                                    ),
                                                    isLeftSidePerformed = true
                                                )
                                            }
                                        } else {

                                            // Any other side completes in one pass.
                                            val next = groupVM.sets.getOrNull(index + 1)

                                            potentialSetIndex = next?.absoluteIndex
                                            exerciseNames(content)

                                            newSet = exerciseSet.copy(
                                                content = content.copy(
                                                    distanceTarget = distanceEasyDisplayHoldOn,
                                                    distancePerformed = distanceEasyDisplayHoldOn,
                                                    repsPerformed = repsPerformed,
                                                    resistancePerformed = resistancePerformed,
                                                    restPerformed = ExerciseInt(content.restPerformed.value ?: content.restTarget.value),
                                                    timePerformed = timePerformed,
                                                    completed = true
                                                )
                                            )
                                        }
                                    } else if (potentialSetIndex != null && exerciseSet.absoluteIndex == potentialSetIndex) {
                                        newSet = exerciseSet.copy(
                                            forceToUpdateUI = !exerciseSet.forceToUpdateUI
                                        )
                                    }

                                    newSet
                                }
                            )
                        }
                    )
                },
                completedExercises = HashMap(exerciseNames)
            )
        }

        // Not mid-"each": the next set is the first uncompleted one after both the tapped index
        // and the cursor. For example, tapped 3 with cursor 3 searches from 4, so earlier
        // uncompleted sets are passed over.
        if (!foundLeftSide) {

            val allSets = state.value.segments
                .flatMap { segmentVM ->
                    segmentVM.groups.flatMap { groupVM ->
                        groupVM.sets
                    }
                }

            val nextExerciseSet = allSets.sortedBy { it.absoluteIndex }.filter { exerciseSet ->
                exerciseSet.absoluteIndex > exerciseIndex &&
                    exerciseSet.absoluteIndex > state.value.currentExerciseIndex
            }.firstOrNull { exerciseSet ->
                    exerciseSet.content.completed != true
            }

            if (nextExerciseSet == null) {
                // Nothing is left ahead, so the completion flow starts; earlier uncompleted sets
                // can still lead to Revisit.
                checkUntouchedAndGoToNext()
                return
            } else {

                state.update {
                    state.value.copy(
                        currentExerciseIndex = nextExerciseSet.absoluteIndex,
                        nextExerciseSet = nextExerciseSet
                    )
                }
            }
        } else {

            // After the first side the cursor stays on the same set, now COMMON again, so the
            // second side can be performed.
            val nextExerciseSet = viewState.value.findExerciseSet(
                index = exerciseIndex
            )

            if (nextExerciseSet != null) {
                state.update {
                    state.value.copy(
                        currentExerciseIndex = nextExerciseSet.absoluteIndex,
                        nextExerciseSet = nextExerciseSet
                    )
                }
            }
        }
    }

    /**
     * Stores the name of the exercise picked from the options under its id. A null or empty name
     * is not stored.
     */
    private fun exerciseNames(content: AiContent) {
        val exercise = content.exerciseOptions.selectExercise()
        val displayName =  exercise.name

        if (!displayName.isNullOrEmpty()) {
            exerciseNames[exercise.id] = displayName
        }
    }

    /**
     * Stops the running timer before marking the workout not started, so later taps are ignored
     * until startWorkout.
     */
    fun pauseWorkout() {
        disposables.clear()
        state.update {
            state.value.withSetsUpdated(isStartedInternal = false)
        }
    }

    /**
     * Marks the workout started and remembers that it was started. nextExerciseSet becomes the set
     * under the cursor if it is not completed, or else the first untouched set. It then logs
     * WorkoutStarted.
     */
    fun startWorkout() {
        disposables.clear()

        state.update {
            state.value.withSetsUpdated(isStartedInternal = true)
                .copy(
                    wasStartedBefore = true
                )
        }

        val set =
            state.value.findExerciseSet(
                index = state.value.currentExerciseIndex
            )

        val nextExerciseSet = if (set != null && set.content.completed != true) {
            set
        } else {
            findNextUntouchedSet()
        }

        if (nextExerciseSet != null) {
            state.update {
                state.value.copy(
                    nextExerciseSet = nextExerciseSet
                )
            }
        }

        // Fields missing from the tracking event stay null, except those given an empty string or
        // false here.
        val event = IAnalytics.Event.WorkoutStarted(
            dataModel?.workoutStartedTrackingEvent?.workoutName,
            dataModel?.workoutStartedTrackingEvent?.workoutId,
            dataModel?.workoutStartedTrackingEvent?.workoutType,
            dataModel?.workoutStartedTrackingEvent?.workoutBodyPart,
            dataModel?.workoutStartedTrackingEvent?.workoutEquipment,
            dataModel?.workoutStartedTrackingEvent?.workoutLocation,
            dataModel?.workoutStartedTrackingEvent?.workoutDuration ?: "",
            dataModel?.workoutStartedTrackingEvent?.workoutIntensity ?: "",
            dataModel?.workoutStartedTrackingEvent?.workoutPublisher ?: "",
            dataModel?.workoutStartedTrackingEvent?.workoutTags?.joinToString(),
            dataModel?.workoutStartedTrackingEvent?.programId,
            dataModel?.workoutStartedTrackingEvent?.taskId,
            dataModel?.workoutStartedTrackingEvent?.programName ?: "",
            dataModel?.workoutStartedTrackingEvent?.hasVideo ?: false,
            dataModel?.workoutStartedTrackingEvent?.streamId,
            dataModel?.workoutStartedTrackingEvent?.isStarted ?: false,
            dataModel?.workoutStartedTrackingEvent?.workoutSource ?: "",
            dataModel?.workoutStartedTrackingEvent?.assignmentId
        )

        analytics.logEvent(event, Serializer.convert(event))
    }

    /**
     * Changes only the state of the set with the same absoluteIndex; if no set matches, the tree
     * is copied unchanged.
     */
    private fun setSetState(set: ExerciseSet, newState: ExerciseSet.State) {
        state.update {
            state.value.copy(
                segments = state.value.segments.map { segmentVM ->
                    segmentVM.copy(
                        groups = segmentVM.groups.map { groupVM ->
                            groupVM.copy(
                                sets = groupVM.sets.map { exerciseSet ->
                                    exerciseSet.copy(
                                        state = if (exerciseSet.absoluteIndex == set.absoluteIndex) {
                                            newState
                                        } else {
                                            exerciseSet.state
                                        }
                                    )
                                }
                            )
                        }
                    )
                }
            )
        }
    }

    private fun updateGroupsForSet(freshItems: List<ExerciseSet>) {
        // An empty list returns without changes. All items are taken to belong to the group of the
        // first item.
        val segmentPosition = freshItems.firstOrNull()?.segmentIndex ?: return
        val groupPosition = freshItems.firstOrNull()?.columnPosition ?: return
        state.update {
            state.value.copy(
                segments = state.value.segments.map { segmentVM ->
                    segmentVM.copy(
                        groups = if (segmentVM.segmentIndex == segmentPosition) {
                            segmentVM.groups.map { groupVM ->
                                groupVM.copy(
                                    sets = if (groupVM.columnPosition == groupPosition) freshItems else groupVM.sets
                                )
                            }
                        } else {
                            segmentVM.groups
                        }
                    )
                }
            )
        }
    }

    /**
     * Called at the end of init(dataModel). Dispatches the permission check first when shouldStart
     * is set, then loads the user.
     */
    fun init() {
        viewModelScope.launch {
            if (model.shouldStart) {
                // The permission check carries the denial check: true only if a stored denial is
                // over a month old.
                dispatch(PresenterAction.CheckPermissions(wasDenialBeforeMonthAgo()))
            }

            try {

                val user = userService.userFlow.first()

                user?.let {
                    // The coach is loaded only when the user has a membership with an afNumber;
                    // userName becomes the first name, or empty.
                    it.membership?.afNumber?.let {
                        getCoaches(
                            it,
                            user.id
                        )
                    }

                    userName = user.firstName ?: ""
                }
            }
            catch(exception: Throwable) {
                AppLogger.error("Init screen exception: ${exception}")
            }
        }
    }

    /**
     * Shows progress, saves the workout as in progress and dispatches Error on any result other
     * than success. The finally block hides progress even when the call throws.
     */
    fun onPauseAndSendProgress(model: AiCompleteWorkoutModel) {
        viewModelScope.launch {
            try {
                dispatch(PresenterAction.Progress(true))
                AppLogger.debug("MeldeTraPlayerPresenter: onPauseAndSendProgress inProgress")
                val result = workoutsRepo.inProgress(
                    model.programEngineId,
                    model.meldeTraModel
                )

                when (result) {
                    is ApiResult.Success<*> -> {}
                    else -> {
                        AppLogger.debug("MeldeTraPlayerPresenter: onPauseAndSendProgress inProgress failed")
                        dispatch(PresenterAction.Error)
                    }
                }
            } finally {
                dispatch(PresenterAction.Progress(false))
            }
        }
    }

    /**
     * Same save as the pause path. On success it dispatches Complete with the tracking model, and
     * the handler's callback sends Stopped.
     */
    fun onStopWorkout(model: AiCompleteWorkoutModel, trackModel: AiTrackCompleteWorkoutModel) {
        viewModelScope.launch {
            try {
                dispatch(PresenterAction.Progress(true))
                AppLogger.debug("MeldeTraPlayerPresenter: onStopWorkout inProgress")

                val result = workoutsRepo.inProgress(
                    model.programEngineId,
                    model.meldeTraModel
                )

                when (result) {
                    is ApiResult.Success<*> -> {
                        AppLogger.debug("MeldeTraPlayerPresenter: onStopWorkout inProgress success")
                        dispatch(PresenterAction.Complete(trackModel) {
                            coordinate(Effect.Stopped)
                        })
                    }

                    else -> {
                        AppLogger.debug("MeldeTraPlayerPresenter: onStopWorkout inProgress failed")
                        dispatch(PresenterAction.Error)
                    }
                }
            } finally {
                dispatch(PresenterAction.Progress(false))
            }
        }
    }

    /**
     * Disposes the running timer so no tick updates state after the screen's scope ends.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Stores the current time as the denial date, which checkFitPermissions and the start check
     * compare against one month.
     */
    fun setGoogleFitPermissionDenied() {
        viewModelScope.launch {
            preferencesStore.setGoogleFitPermissionDenialDate(OffsetDateTime.now().toLong())
        }
    }
}
