/*
 * Runs one workout on screen: a list of header, exercise sets and a footer, plus play, pause and
 * close controls. MeldeTraPlayerPresenter holds the workout state, and the fragment collects both
 * its state flow and its one-off events while the view is started. Adapter callbacks and fragment
 * results write new sets or scroll state back into that state, or ask the presenter for effects.
 * Lifecycle callbacks keep the presenter's isVisible and isPaused flags in step, pause the workout
 * and send progress when the screen really stops, and create and release two beep players. Google
 * Fit permission requests pass through message dialogs, a permission launcher and an activity
 * result.
 */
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
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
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
import com.quanebex.userapp.modules.oblania.view.MeldeTraExerciseAdapter
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.setOnResultFragmentListener
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import com.quanebex.userapp.shared.utils.measurement.UnitType
import com.google.android.material.snackbar.Snackbar
import app.workout.ui.VisiblePositions
import app.workout.ui.VisiblePositionsScrollListener
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.logging.AppLogger
import insets.ListHashHelper
import measurementsource.LocationProvider
import app.oblania.sets.EquatableItem
import app.oblania.sets.FooterAdapter
import app.oblania.sets.HeaderAdapter
import units.UnitPreferences
import app.workout.ui.BaseMeldeTraPlayerFragment

class MeldeTraPlayerFragment : BaseMeldeTraPlayerFragment(),
    MessageDialogFragment.MessageListener {

    @Inject
    lateinit var playerCache: Cache

    @Inject
    lateinit var oblaNiaRepository: ExoPlayerPool

    @Inject
    lateinit var playerDataSourceFactory: DataSource.Factory

    @Inject
    lateinit var googleFitWrapper: GoogleFitWrapper

    @Inject
    lateinit var measurementManager: LocationProvider

    @JvmField
    var layoutManager: LinearLayoutManager? = null

    /**
     * Set to -1 until a scrolled set is recorded; like layoutManager it is a plain public field,
     * so code holding the fragment can read or write it.
     */
    @JvmField
    var scrolledSetIndex: Int = -1
    /**
     * Built on first access from the measurement system current at that moment, so a later change
     * of system is not picked up while this fragment lives. Imperial maps to inches, miles,
     * calories and pounds; metric maps to centimeters, kilometers, kilojoules and kilograms. NONE
     * skips locking, which relies on every access coming from the main thread.
     */
    private val formatter by lazy(LazyThreadSafetyMode.NONE) {
        val unit = measurementManager.measurementSystem().value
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

    /**
     * Created in onViewCreated, recreated in onResume only when null, and stopped, released and
     * nulled in onStop.
     */
    var shortBeepPlayer: MediaPlayer? = null
    var octaveBeepPlayer: MediaPlayer? = null

    //ConcatAdapter
    private lateinit var concatAdapter: ConcatAdapter
    lateinit var headerAdapter: HeaderAdapter
    lateinit var exercisesAdapter: AiPerformedWorkoutAdapter
    private lateinit var footerAdapter: FooterAdapter

    /**
     * Cleared, not disposed, in onDestroyView, so the same container can take new subscriptions
     * when the view is created again.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Scoped to this fragment, while workoutDataProvider below is shared with every fragment of
     * the host activity.
     */
    private val presenterProvider: MeldeTraPlayerPresenter by viewModels()
    val workoutDataProvider: WorkoutDataViewModel by activityViewModels()
    override fun getScreenName() = "Plan Workout Started"

    private var snackbar: Snackbar? = null

    var binding: AiPerformedWorkoutBinding? = null

    val presenter: MeldeTraPlayerPresenter
        get() = presenterProvider

    /**
     * Marks the presenter as visible and running once the host activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter.isVisible = true
        presenter.isPaused = false
    }

    /**
     * Only RESULT_OK for REQUEST_CONNECT is handled, and permissions are checked again, so a
     * sign-in that returns OK without Fit permissions dispatches nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                REQUEST_CONNECT -> {
                    if (googleFitWrapper.hasFitPermissions()) {
                        presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.FitPermissionsGranted)
                    }
                }
            }
        }
    }

    /**
     * Registered as a property initializer because result launchers must exist before the fragment
     * is started.
     */
    val multiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions ->
        val allGranted = !permissions.values.contains(false)
        // All granted means no value is false, so an empty result map also counts as granted and
        // leads to sign-in.
        if (allGranted) {
            googleFitWrapper.requestSignIn(this, MultiplePermissionsCallback(this))
        } else {
            presenter.setGoogleFitPermissionDenied()
            presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.FitPermissionsDenied)
        }
    }

    /**
     * The presenter is initialized only if the shared activity state already holds a value; with
     * null it is left uninitialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workoutDataProvider.state.value?.let {
            presenter.init(it)
        }

        // The callback is enabled and tied to this fragment's lifecycle, and it does not pass the
        // press on, so back pauses the workout and hands the finished models to onStopWorkout
        // instead of popping the screen.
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
        // Collection starts when the view reaches STARTED and is cancelled when it drops below, so
        // events arriving while stopped are not handled by this collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.sharedEvents.collect(UiEventCollector(this@MeldeTraPlayerFragment))
            }
        }
        return binding!!.root
    }

    /**
     * Pooled players are stopped before the pool is released, then the binding is dropped and the
     * scroll subscription is cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        oblaNiaRepository.players.filterNot {
            it.key != null && it.key == null
        }.forEach {
            it.player.stop()
        }
        oblaNiaRepository.releaseAll()
        binding = null
        disposables.clear()
    }

    /**
     * onStop nulls both beep players, so they are recreated here on return; the elvis keeps the
     * ones made in onViewCreated on the first resume.
     */
    override fun onResume() {
        (octaveBeepPlayer) = octaveBeepPlayer ?: MediaPlayer.create(requireContext(), R.raw.beep_octave_on)
        (shortBeepPlayer) = shortBeepPlayer ?: MediaPlayer.create(requireContext(), R.raw.beep_short_mid)
        super.onResume()

        if (!presenter.isVisible) {
            presenter.isVisible = true
            presenter.isPaused = false
        }
    }

    /**
     * Saving state counts as leaving the screen; onStart or onResume set the flag back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (presenter.isVisible) {
            presenter.isVisible = false
        }
    }

    override fun onStart() {
        super.onStart()
        if (!presenter.isVisible) {
            presenter.isVisible = true
            presenter.isPaused = false
        }
    }

    /**
     * Both beep players are released and nulled first, so a later dispatch cannot reach a released
     * MediaPlayer through these fields.
     */
    override fun onStop() {
        octaveBeepPlayer?.stop();octaveBeepPlayer?.release(); octaveBeepPlayer =
            null;shortBeepPlayer?.stop();shortBeepPlayer?.release(); shortBeepPlayer = null
        super.onStop()
        if (presenter.isVisible) {
            presenter.isVisible = false
        }
        // A configuration change such as rotation skips the pause, so only a real stop of a
        // started workout pauses it and sends progress.
        if (activity?.isChangingConfigurations != true && presenter.state.value.isStartedInternal) {
            presenter.pauseWorkout()
            presenter.onPauseAndSendProgress(presenter.buildCompleteWorkoutModel())
        }
    }

    /**
     * Builds the list adapters, wires clicks, scroll tracking and state collection, and registers
     * the two fragment result listeners; the beep players are created here unconditionally.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view, ListHashHelper())

        binding!!.root.layoutTransition.enableTransitionType(
            LayoutTransition.CHANGING,
        )

        (octaveBeepPlayer) = MediaPlayer.create(requireContext(), R.raw.beep_octave_on)
        (shortBeepPlayer) = MediaPlayer.create(requireContext(), R.raw.beep_short_mid)

        //ConcatAdapter
        headerAdapter = HeaderAdapter()
        // PREVENT_WHEN_EMPTY holds back restoring the RecyclerView scroll position until the
        // adapter has items.
        headerAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        footerAdapter =
            FooterAdapter {
                    // Splits the performed length in seconds: 125 gives 5 seconds and 2 minutes.
                    // Minutes are computed only when seconds exist, which is when the length is
                    // known.
                    val seconds =
                        presenter.dataModel?.meldeTraModel?.workoutLengthPerformed?.mod(60)
                    val minutes = if (seconds != null) {
                        presenter.dataModel?.meldeTraModel?.workoutLengthPerformed?.div(60)
                    } else {
                        null
                    }
                    // Missing tracking values become -1 for the id and empty strings for text
                    // fields; calories are always sent as null.
                    presenter.analytics.logEvent(
                        IAnalytics.Event.WorkoutCompleted(
                            workoutName = presenter.dataModel?.workoutCompletedTrackingEvent?.workoutName,
                            workoutId = presenter.dataModel?.workoutCompletedTrackingEvent?.workoutId
                                ?: -1,
                            workoutType = presenter.dataModel?.workoutCompletedTrackingEvent?.workoutType,
                            workoutBodyPart = presenter.dataModel?.workoutCompletedTrackingEvent?.workoutBodyPart,
                            workoutEquipment = presenter.dataModel?.workoutCompletedTrackingEvent?.workoutEquipment,
                            workoutLocation = presenter.dataModel?.workoutCompletedTrackingEvent?.workoutLocation,
                            workoutDuration = presenter.dataModel?.workoutCompletedTrackingEvent?.workoutDuration
                                ?: "",
                            workoutIntensity = presenter.dataModel?.workoutCompletedTrackingEvent?.workoutIntensity
                                ?: "",
                            workoutPublisher = presenter.dataModel?.workoutCompletedTrackingEvent?.workoutPublisher
                                ?: "",
                            completedSeconds = seconds,
                            completedMinutes = minutes,
                            programId = presenter.dataModel?.workoutCompletedTrackingEvent?.programId,
                            programName = presenter.dataModel?.workoutCompletedTrackingEvent?.programName ?: "",
                            averageHeartRate = presenter.dataModel?.workoutCompletedTrackingEvent?.averageHeartRate?.toDouble(),
                            workoutTags = presenter.dataModel?.workoutCompletedTrackingEvent?.workoutTags
                                ?.joinToString() ?: "",
                            caloriesBurned = null,
                        ),
                    )
                    presenter.onWorkoutCompleted()
                }
        footerAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // A single placeholder item makes the footer row appear, and its click logs completion
        // before onWorkoutCompleted.
        footerAdapter.submitList(
            listOf(EquatableItem()),
        )
        exercisesAdapter = AiPerformedWorkoutAdapter(
            playerDataSourceFactory,
            playerCache,
            oblaNiaRepository,
            { set ->
                presenter.onSetClicked(set.absoluteIndex)
            },
            { segmentIndex, setIndex ->
                presenter.updateScrollPosition(segmentIndex, setIndex, false)
            },
            { sets ->
                val exerciseSetGroup =
                    presenter.state.value.segments[sets[0].segmentIndex]
                        .groups[sets[0].columnPosition]
                val currentgroupSets = exerciseSetGroup.sets
                presenter.coordinate(
                    MeldeTraPlayerPresenter.Effect.ShowUntouched(
                        currentgroupSets,
                    ),
                )
            },
            { set ->
                presenter.pauseWorkout()
                // The workout is paused before the alternatives effect is raised for the tapped
                // set and its group.
                val exerciseSetGroup =
                    presenter.state.value.segments[set.segmentIndex]
                        .groups[set.columnPosition]
                val currentgroupSets = exerciseSetGroup.sets
                presenter.coordinate(
                    MeldeTraPlayerPresenter.Effect.ShowExerciseAlternatives(
                        set,
                        currentgroupSets,
                    ),
                )
            },
            object : MeldeTraExerciseAdapter.MeldeTraExerciseListener {
                override fun onSetClicked(set: ExerciseSet) {
                    // A note is shown only when the set has one; otherwise the click does nothing.
                    set.content.notes?.let { notes ->
                        presenter.coordinate(
                            MeldeTraPlayerPresenter.Effect.ShowExerciseNote(notes),
                        )
                    }
                }

                override fun onSetEdited(set: ExerciseSet) {
                    // Editing one set marks every set in its group as not skipped, so a group of 3
                    // sets gets 3 updated copies.
                    val exerciseSetGroup =
                        presenter.state.value.segments[set.segmentIndex]
                            .groups[set.columnPosition]
                    val newSets = exerciseSetGroup.sets.map {
                        it.copy(isSkipped = false)
                    }
                    presenter.updateSets(newSets)
                }

                override fun onSetRemoved(set: ExerciseSet) {
                    // Removing one set marks every set in its group as skipped rather than
                    // dropping it from the list.
                    val exerciseSetGroup =
                        presenter.state.value.segments[set.segmentIndex]
                            .groups[set.columnPosition]
                    val newSets = exerciseSetGroup.sets.map {
                        it.copy(isSkipped = true)
                    }
                    presenter.updateSets(newSets)
                }
            },
            { sectionId, savedState ->
                presenter.state.update {
                    // Saves a nested list's scroll state on the segment whose position equals
                    // sectionId; other segments keep their own.
                    presenter.state.value.copy(
                        segments = presenter.state.value.segments.map {
                            it.copy(scrollState = if (it.position == sectionId) savedState else it.scrollState)
                        },
                    )
                }
            },
            formatter,
            {
                // Short beeps are dispatched at once; feedback types other than the two beeps are
                // ignored.
                when (it) {
                    AudioHapticFeedbacKType.SHORT_BEEP -> presenter.dispatch(
                        MeldeTraPlayerPresenter.PresenterAction.PlayShortBeep,
                    )
                    // The long beep is posted to the main looper and dispatched 1000 ms later,
                    // whatever the state at that time.
                    AudioHapticFeedbacKType.LONG_BEEP -> {
                        // The runnable is not tied to the view, so it runs even if the screen has
                        // gone away within that second.
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.PlayLongBeep)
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

        // Isolated view types keep each adapter's view type ids separate, so header, sets and
        // footer cannot collide.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build(),
            headerAdapter,
            exercisesAdapter,
            footerAdapter,
        )

        // Prefetching 8 items and caching 5 off-screen views trades memory for smoother scrolling
        // through the sets.
        layoutManager = LinearLayoutManager(context).apply {
            initialPrefetchItemCount = 8
        }
        binding!!.exercisesRecyclerView.apply {
            this.layoutManager = this@MeldeTraPlayerFragment.layoutManager
            adapter = concatAdapter
            setItemViewCacheSize(5)
        }

        // Each scroll event emits the visible positions; the cancellable removes the listener when
        // the subscription is cleared.
        Observable.create<VisiblePositions> { emitter ->
            val listener = VisiblePositionsScrollListener(this) { emitter.onNext(it) }
            binding!!.exercisesRecyclerView.addOnScrollListener(listener)
            emitter.setCancellable { binding?.exercisesRecyclerView?.removeOnScrollListener(listener) }
        }
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOnMainThreadIfNotAlready()
            .subscribeBy(
                onNext = MainScrollCallback(this),
            )
            .also {
                // Kept in disposables so onDestroyView ends the subscription together with the
                // view.
                disposables.add(it)
            }

        binding!!.play.setOnClickListener {
            presenter.startWorkout()
        }

        binding!!.pause.setOnClickListener {
            presenter.pauseWorkout()
        }

        binding!!.close.setOnClickListener(OblaNiaClickListener(this, 0))
        initEvents()
        viewLifecycleOwner.lifecycleScope.launch {
            // State is rendered only while the view is at least STARTED; collection restarts with
            // the latest value on each start.
            presenter.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(ViewModelStateCollector(this@MeldeTraPlayerFragment))
        }

        // Replaces the target group's sets position by position from the result. The result must
        // have at least as many sets as the group: a group of 3 with 4 results keeps the first 3,
        // while 2 results would throw. An empty result is ignored.
        setOnResultFragmentListener("EXTRAS_KEY_EXERCISE_SET_LIST") { exerciseSetResult: List<ExerciseSet> ->
            val newSet = exerciseSetResult.firstOrNull() ?: return@setOnResultFragmentListener

            presenter.state.update {
                presenter.state.value.copy(
                    segments = presenter.state.value.segments.mapIndexed { sIndex, segment ->
                        if (sIndex == newSet.segmentIndex) {
                            segment.copy(
                                groups = segment.groups.mapIndexed { gIndex, group ->
                                    if (gIndex == newSet.columnPosition) {
                                        group.copy(
                                            sets = group.sets.indices.map { exerciseSetResult[it] },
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

        // Unlike the listener above, the matched group takes the whole list, so its set count can
        // change, and groups are matched by their columnPosition field, not by index.
        setOnResultFragmentListener("EXTRAS_ALTERNATIVES_SELECTED") { alternativesList: List<ExerciseSet> ->

            val newSet = alternativesList.firstOrNull() ?: return@setOnResultFragmentListener

            presenter.state.update {
                presenter.state.value.copy(
                    segments = presenter.state.value.segments.mapIndexed { sIndex, segment ->
                        if (sIndex == newSet.segmentIndex) {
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

    /**
     * Launched in the view lifecycle scope, so collection ends when the view is destroyed.
     */
    private fun initEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            collectPresenterActions()
        }
    }

    /**
     * Dismissing the previous snackbar keeps at most one on screen; the binding must be non-null,
     * so this is valid only while the view exists.
     */
    fun showSnackbar(message: String) {
        snackbar?.dismiss()
        snackbar = Snackbar.make(binding!!.root, message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun onDialogDismissed(requestCode: Int) {
        when (requestCode) {
            // Google Fit permission dialog
            2 -> {
                // The launcher registered in multiplePermissions receives the system result, which
                // then leads to sign-in or to the denied path.
                googleFitWrapper.requestPermissions(
                    this,
                    multiplePermissions,
                    RequestPermissionsRationaleCallback(presenter),
                    RequestPermissionsCallback(this),
                )
            }
        }
    }

    override fun onPositive(requestCode: Int) {
        when (requestCode) {
            // Positive and neutral answers to dialog 3 both lead to the Android permission
            // request.
            3 -> presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.RequestAndroidPermissions)
        }
    }

    override fun onNegative() {
        // Any negative answer marks Fit permission as denied, whatever dialog raised it.
        presenter.setGoogleFitPermissionDenied()
    }

    override fun onNeutral(requestCode: Int) {
        when (requestCode) {
            3 -> {
                presenter.dispatch(MeldeTraPlayerPresenter.PresenterAction.RequestAndroidPermissions)
            }
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognize the Google Fit connect result.
         */
        const val REQUEST_CONNECT = 1
    }
}
