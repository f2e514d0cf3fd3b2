package com.quanebex.userapp.modules.oblania

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.datasource.cache.c_2
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.AiPerformedWorkoutBinding
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.googlefit.GoogleFitWrapper
import com.quanebex.userapp.modules.oblania.components.MessageDialogFragment
import com.quanebex.userapp.modules.oblania.components.kotlin.observeOnMainThreadIfNotAlready
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter
import com.quanebex.userapp.modules.oblania.data.ExerciseInt
import com.quanebex.userapp.modules.oblania.data.ExoPlayerPool
import com.quanebex.userapp.modules.oblania.data.WorkoutDataViewModel
import com.quanebex.userapp.modules.oblania.view.AiPerformedWorkoutAdapter
import com.quanebex.userapp.modules.oblania.view.ExerciseViewHolder
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.setOnResultFragmentListener
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import com.quanebex.userapp.shared.utils.measurement.UnitType
import com.google.android.material.snackbar.Snackbar
import exercise.ExerciseListener
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.data.mapper.Mapper
import scroll.ScrollObservable
import app.oblania.sets.EquatableItem
import app.oblania.sets.FooterAdapter
import app.oblania.sets.HeaderAdapter
import units.MeasureUnitsViewModel
import units.UnitPreferences
import app.workout.ui.BaseMeldeTraPlayerFragment

class MeldeTraPlayerFragment : BaseMeldeTraPlayerFragment(),
    MessageDialogFragment.MessageListener {

    @Inject
    lateinit var cache: c_2

    @Inject
    lateinit var workoutData: ExoPlayerPool

    @Inject
    lateinit var exerciseListenerFactory: ExerciseListener.Factory

    @Inject
    lateinit var googleFit: GoogleFitWrapper

    @Inject
    lateinit var measureUnitsViewModel: MeasureUnitsViewModel

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The unit system is read once, on first access from onViewCreated on the main thread, so no
     * lock is taken. A later change to measureUnits does not rebuild this formatter.
     */
    private val formatter by lazy(LazyThreadSafetyMode.NONE) {
        val unit = measureUnitsViewModel.measureUnits.value
        when (unit) {
            MeasureUnitsType.IMPERIAL -> UnitFormatter.create(
                unit,
                UnitPreferences(UnitType.INCHES, UnitType.MILES, UnitType.CALORIES, UnitType.POUNDS),
            )
            MeasureUnitsType.METRIC -> UnitFormatter.create(
                unit,
                UnitPreferences(
                    UnitType.CENTIMETERS,
                    UnitType.KILOMETERS,
                    UnitType.KILOJOULES,
                    UnitType.KILOGRAMS,
                ),
            )
        }
    }

    private var shortBeepPlayer: MediaPlayer? = null
    private var octaveBeepPlayer: MediaPlayer? = null

    //ConcatAdapter
    private lateinit var concatAdapter: ConcatAdapter
    private lateinit var headerAdapter: HeaderAdapter
    private lateinit var exercisesAdapter: AiPerformedWorkoutAdapter
    private lateinit var footerAdapter: FooterAdapter

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val presenterProvider: MeldeTraPlayerPresenter by viewModels()
    val workoutDataProvider: WorkoutDataViewModel by activityViewModels()
    override fun getScreenName() = "Plan Workout Started"

    private var snackbar: Snackbar? = null

    var binding: AiPerformedWorkoutBinding? = null

    val presenter: MeldeTraPlayerPresenter
        get() = presenterProvider

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter.isVisible = true
        presenter.isPaused = false
    }

    /**
     * Only RESULT_OK for REQUEST_CONNECT, with Fit permissions actually held, reports a
     * connection. Every other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                REQUEST_CONNECT -> {
                    if (googleFit.hasFitPermissions()) {
                        presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.GoogleFitConnected)
                    }
                }
            }
        }
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is created.
     */
    private val multiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions ->
        val allGranted = !permissions.values.contains(false)
        if (allGranted) {
            googleFit.connect(this) {
                presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.GoogleFitConnected)
            }
        } else {
            presenter.setGoogleFitPermissionDenied()
            presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.GoogleFitPermissionDenied)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is initialised only when the activity-scoped workout state already has a
        // value. Otherwise init is skipped.
        workoutDataProvider.state.value?.let {
            presenter.init(it)
        }

        // The callback is always enabled, so back never reaches the activity directly. The workout
        // is paused before the completion models are built.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.pauseWorkout()
                AppLogger.forest.info("MeldeTraPlayerFragment: Back pressed and stop workout")
                presenter.onStopWorkout(presenter.buildCompleteWorkoutModel(), presenter.buildTrackCompleteWorkoutModel())
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AiPerformedWorkoutBinding.inflate(inflater, container, false)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.sharedEvents.collect(UiEventCollector(this@MeldeTraPlayerFragment))
            }
        }
        return binding!!.root
    }

    /**
     * Players are stopped before the pool releases them. The binding is cleared, so binding!!
     * throws until the next onCreateView. clear() keeps the CompositeDisposable usable for the
     * next view, unlike dispose().
     */
    override fun onDestroyView() {
        super.onDestroyView()
        workoutData.players.filterNot {
            it.key != null && it.key == null
        }.forEach {
            it.player.stop()
        }
        workoutData.releaseAll()
        binding = null
        disposables.clear()
    }

    /**
     * Replaces the players that onStop released, so beeps work after returning to the foreground.
     */
    override fun onResume() {
        (octaveBeepPlayer) = MediaPlayer.create(requireContext(), R.raw.beep_octave_on)
        (shortBeepPlayer) = MediaPlayer.create(requireContext(), R.raw.beep_short_mid)
        super.onResume()

        if (!presenter.isVisible) {
            presenter.isVisible = true
            presenter.isPaused = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A saved state means the screen is going out of view, so the presenter is told it is
        // hidden.
        if (presenter.isVisible) {
            presenter.isVisible = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Coming back into view also clears the paused flag, the same as onResume and
        // onActivityCreated.
        if (!presenter.isVisible) {
            presenter.isVisible = true
            presenter.isPaused = false
        }
    }

    /**
     * Both beep players are released on every stop. onResume creates them again.
     */
    override fun onStop() {
        octaveBeepPlayer?.stop();octaveBeepPlayer?.release(); octaveBeepPlayer =
            null;shortBeepPlayer?.stop();shortBeepPlayer?.release(); shortBeepPlayer = null
        super.onStop()
        if (presenter.isVisible) {
            presenter.isVisible = false
        }
        // Rotation and other configuration changes skip this, and so does a workout that has not
        // started. Any other stop pauses the workout and sends its progress.
        if (activity?.isChangingConfigurations != true && presenter.state.value.isStarted) {
            presenter.pauseWorkout()
            presenter.onPauseAndSendProgress(presenter.buildCompleteWorkoutModel())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view, Mapper())

        // Requires a LayoutTransition on the root layout. layoutTransition is null when none is
        // set.
        binding!!.root.layoutTransition.enableTransitionType(
            LayoutTransition.CHANGING,
        )

        (octaveBeepPlayer) = MediaPlayer.create(requireContext(), R.raw.beep_octave_on)
        (shortBeepPlayer) = MediaPlayer.create(requireContext(), R.raw.beep_short_mid)

        //ConcatAdapter
        headerAdapter = HeaderAdapter()
        // PREVENT_WHEN_EMPTY delays scroll restoration until the adapter has items. A
        // ConcatAdapter waits for all of its children.
        headerAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        footerAdapter =
            FooterAdapter(
                onBackStats = {
                    val seconds =
                        presenter.dataModel?.meldeTraModel?.workoutLengthPerformed?.mod(60)
                    val minutes = if (seconds != null) {
                        presenter.dataModel?.meldeTraModel?.workoutLengthPerformed?.div(60)
                    } else {
                        null
                    }
                    presenter.analytics.logEvent(
                        IAnalytics.Event.WorkoutCompleted(
                            workoutName = presenter.dataModel?.workoutCompletedEvent?.workoutName,
                            workoutId = presenter.dataModel?.workoutCompletedEvent?.workoutId
                                ?: -1,
                            workoutType = presenter.dataModel?.workoutCompletedEvent?.workoutType,
                            workoutBodyPart = presenter.dataModel?.workoutCompletedEvent?.workoutBodyPart,
                            workoutEquipment = presenter.dataModel?.workoutCompletedEvent?.workoutEquipment,
                            workoutLocation = presenter.dataModel?.workoutCompletedEvent?.workoutLocation,
                            workoutDuration = presenter.dataModel?.workoutCompletedEvent?.workoutDuration
                                ?: "",
                            workoutIntensity = presenter.dataModel?.workoutCompletedEvent?.workoutIntensity
                                ?: "",
                            workoutPublisher = presenter.dataModel?.workoutCompletedEvent?.workoutPublisher
                                ?: "",
                            completed_seconds = minutes,
                            completed_minutes = seconds,
                            averageHeartRate = presenter.dataModel?.workoutCompletedEvent?.averageHeartRate,
                            workoutTags = presenter.dataModel?.workoutCompletedEvent?.workoutTags
                                ?: "",
                        ),
                    )
                    presenter.onWorkoutCompleted()
                },
            )
        footerAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // The footer always holds exactly one row.
        footerAdapter.submitList(
            listOf(EquatableItem()),
        )
        exercisesAdapter = AiPerformedWorkoutAdapter(
            exerciseListenerFactory,
            cache,
            workoutData,
            onSetClicked = { set ->
                presenter.onSetClicked(set.absoluteIndex)
            },
            onSetValueChanged = { segmentIndex, setIndex ->
                presenter.updateSetValue(segmentIndex, setIndex, false)
            },
            onSetsChanged = { sets ->
                val exerciseSetGroup =
                    presenter.mutableState.value.segments[sets[0].segmentIndex]
                        .groups[sets[0].columnPosition]
                val currentgroupSets = exerciseSetGroup.sets
                presenter.coordinate(
                    MeldeTraPlayerPresenter.Effect.SetAdvanced(
                        currentgroupSets,
                    ),
                )
            },
            onSetRemove = { set ->
                presenter.pauseWorkout()
                val exerciseSetGroup =
                    presenter.mutableState.value.segments[set.segmentIndex]
                        .groups[set.columnPosition]
                val currentgroupSets = exerciseSetGroup.sets
                presenter.coordinate(
                    MeldeTraPlayerPresenter.Effect.EditSets(
                        set,
                        currentgroupSets,
                    ),
                )
            },
            exerciseListener = object : ExerciseViewHolder.MeldeTraExerciseListener {
                override fun onSetClicked(set: ExerciseSet) {
                    // Only sets that carry notes show a message. Clicks on other sets do nothing
                    // here.
                    set.content.notes?.let { notes ->
                        presenter.coordinate(
                            MeldeTraPlayerPresenter.Effect.ErrorMessage(notes),
                        )
                    }
                }

                override fun onSetEdited(set: ExerciseSet) {
                    val exerciseSetGroup =
                        presenter.mutableState.value.segments[set.segmentIndex]
                            .groups[set.columnPosition]
                    // Editing one set un-skips every set in its group, not just the edited one.
                    val newSets = exerciseSetGroup.sets.map {
                        it.copy(isSkipped = false)
                    }
                    presenter.updateSets(newSets)
                }

                override fun onSetRemoved(set: ExerciseSet) {
                    val exerciseSetGroup =
                        presenter.mutableState.value.segments[set.segmentIndex]
                            .groups[set.columnPosition]
                    // Removing one set marks every set in its group as skipped.
                    val newSets = exerciseSetGroup.sets.map {
                        it.copy(isSkipped = true)
                    }
                    presenter.updateSets(newSets)
                }
            },
            onSavedStateCallback = { sectionId, savedState ->
                presenter.mutableState.update {
                    presenter.mutableState.value.copy(
                        segments = presenter.mutableState.value.segments.map {
                            // Only the segment with a matching id takes the new saved state. All
                            // others keep theirs.
                            it.copy(savedState = if (it.id == sectionId) savedState else it.savedState)
                        },
                    )
                }
            },
            unitFormatter = formatter,
            onPlayAudioHapticFeedback = {
                when (it) {
                    AudioHapticFeedbacKType.SHORT_BEEP -> presenter.dispatch(
                        MeldeTraPlayerPresenter.PresenterAction.ShortBeep,
                    )
                    // Pause is posted to the main looper and dispatched 1000 ms after the long
                    // beep, whatever the state at that time.
                    AudioHapticFeedbacKType.LONG_BEEP -> {
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.Pause)
                            },
                            1000,
                        )
                    }
                    else -> {}
                }
            },
        )
        exercisesAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        // Isolated view types keep the header, exercise and footer adapters from colliding when
        // they use the same type ids.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build(),
            headerAdapter,
            exercisesAdapter,
            footerAdapter,
        )

        layoutManager = LinearLayoutManager(context).apply {
            // initialPrefetchItemCount only takes effect when this list is nested inside another
            // scrolling RecyclerView.
            initialPrefetchItemCount = 8
        }
        binding!!.exercisesRecyclerView.apply {
            this.layoutManager = this@MeldeTraPlayerFragment.layoutManager
            adapter = concatAdapter
            setItemViewCacheSize(5)
        }

        Observable.create(ScrollObservable(this))
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOnMainThreadIfNotAlready()
            .subscribeBy(
                onNext = {},
            )
            .also {
                disposables.add(it)
            }

        binding!!.play.setOnClickListener {
            presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.Refresh)
        }

        binding!!.pause.setOnClickListener {
            presenter.dispatch((MeldeTraPlayerPresenter.PresenterAction.Pause))
        }

        binding!!.close.setOnClickListener {
            presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.Stop)
        }
        initEvents()
        viewLifecycleOwner.lifecycleScope.launch {
            presenter.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(UiStateCollector(this@MeldeTraPlayerFragment))
        }

        // An empty result is ignored. The first set's segmentIndex and columnPosition choose the
        // one group to replace. Each result at index i replaces the set at index i, so the result
        // list must be at least as long as that group's sets.
        setOnResultFragmentListener("EXTRAS_KEY_EXERCISE_SET_LIST") { exerciseSetResult: List<ExerciseSet> ->
            val newSet = exerciseSetResult.firstOrNull() ?: return@setOnResultFragmentListener

            presenter.mutableState.update {
                presenter.mutableState.value.copy(
                    segments = presenter.mutableState.value.segments.mapIndexed { sIndex, segment ->
                        if (sIndex == newSet.segmentIndex) {
                            segment.copy(
                                groups = segment.groups.mapIndexed { gIndex, group ->
                                    if (gIndex == newSet.columnPosition) {
                                        group.copy(
                                            // Results keep the planned value of the set they replace
                                            sets = group.sets.mapIndexed { index, set ->
                                                exerciseSetResult[index].copy(
                                                    editedValue = ExerciseInt(set.plannedValue),
                                                )
                                            },
                                        )
                                    } else {
                                        group
                                    }
                                },
                            )
                        } else {
                            segment
                        }
                    },
                )
            }
        }

        // An empty list is ignored. In the matched segment, every group whose columnPosition
        // equals the first set's columnPosition has its sets replaced by the whole list. Other
        // groups keep their sets.
        setOnResultFragmentListener("EXTRAS_ALTERNATIVES_SELECTED") { alternativesList: List<ExerciseSet> ->

            val newSet = alternativesList.firstOrNull() ?: return@setOnResultFragmentListener

            presenter.mutableState.update {
                presenter.mutableState.value.copy(
                    segments = presenter.mutableState.value.segments.map { segment ->
                        if (segment.id == newSet.segmentIndex) {
                            segment.copy(
                                groups = segment.groups.map { group ->
                                    group.copy(
                                        sets = if (group.columnPosition == newSet.columnPosition) {
                                            alternativesList
                                        } else {
                                            group.sets
                                        },
                                    )
                                },
                            )
                        } else {
                            segment
                        }
                    },
                )
            }
        }
    }

    private fun initEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            presenter.effects.collect(UiEffectCollector(this@MeldeTraPlayerFragment))
        }
    }

    fun showSnackbar(message: String) {
        // Only one snackbar shows at a time. It needs a live view because of binding!!.
        snackbar?.dismiss()
        snackbar = Snackbar.make(binding!!.root, message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun onDialogDismissed(requestCode: Int) {
        when (requestCode) {
            // Google Fit permission dialog
            2 -> {
                // Permission results come back through multiplePermissions or through the two
                // callbacks given here.
                googleFit.requestPermissions(
                    this,
                    multiplePermissions,
                    onPermissionDenied = presenter::setGoogleFitPermissionDenied,
                    onPermissionGranted = {
                        presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.GoogleFitConnected)
                    },
                )
            }
        }
    }

    override fun onPositive(requestCode: Int) {
        when (requestCode) {
            3 -> presenter.setGoogleFitPermissionDenied()
        }
    }

    override fun onNegative() {
    }

    override fun onNeutral(requestCode: Int) {
        when (requestCode) {
            3 -> {
                presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.Reset)
            }
        }
    }

    companion object {
        const val REQUEST_CONNECT = 1
    }
}
