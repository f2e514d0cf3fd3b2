/*
 * Shows a workout player screen and turns its outcomes into navigation and logging. The view
 * model's nullable sessionConfig is collected with lifecycle awareness, and the SdkNavigation
 * composable is shown only while that value is non-null. When a step completes, the screen logs a
 * WorkoutCompleted analytics event, asks the view model for the rate screen and saves the session
 * summary. Separately, while the view is STARTED, the fragment collects sharedEvents and maps each
 * UiState to a navigation action: Idle goes up, and RateScreen opens IdDirections for the task id.
 */
package com.quanebex.userapp.modules.smartworkoutplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.components.KeepScreenOn
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.noInternetConnectionBanner
import com.quanebex.userapp.shared.theme.UserAppTheme
import base.BaseFragment
import base.IdDirections
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import com.norvorio.oblania.entrypoint.SdkNavigation
import com.quanebex.userapp.shared.analytics.IAnalytics
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Hosts the Compose screen and owns the view model through viewModels(), so the screen and the
 * event collector share one instance.
 */
class SmartOblaNiaFragment : BaseFragment() {
    override val title = "SmartOblaNia"
    private val viewModelDelegate: SmartOblaNiaViewModel by viewModels()

    // Used with a zero duration so the fragment transition runs instantly.
    class ZeroDurationAnimation() : Animation()

    /**
     * Returns a zero-duration animation for every transit, for both enter and exit, whatever
     * nextAnim is.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return ZeroDurationAnimation().apply { duration = 0L }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The activity title comes from a string resource, not from the title property above.
        activity?.title = getString(R.string.community_tab_title)
        // Collection is tied to viewLifecycleOwner, so it ends when the view is destroyed rather
        // than when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and starts it
            // again on the next start, so events are handled only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelDelegate.sharedEvents.collect(
                    collector = UiEventCollector(this@SmartOblaNiaFragment)
                )
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                // KeepScreenOn is called inside the composition, so it applies only while this
                // content is composed.
                KeepScreenOn()
                UserAppTheme {
                    // The banner receives the negation of isLoading.
                    UserAppScaffold(
                        topBar = { noInternetConnectionBanner(viewModelDelegate.isLoading.not()) },
                        content = {
                            SmartOblaNiaScreen(viewModelDelegate)
                        },
                    )
                }
            }
        }
    }

    /**
     * A new collector is created on each restart of collection and holds the fragment so it can
     * navigate from emit.
     */
    private class UiEventCollector(private val fragment: SmartOblaNiaFragment) :
        FlowCollector<SmartOblaNiaViewModel.UiState> {
        override suspend fun emit(value: SmartOblaNiaViewModel.UiState) {
            when (value) {
                is SmartOblaNiaViewModel.UiState.Idle -> {
                    // navigateUp pops one destination off the back stack.
                    fragment.findNavController().navigateUp()
                }

                is SmartOblaNiaViewModel.UiState.RateScreen -> fragment.navigateTo(IdDirections(value.taskId), null)
            }
        }
    }
}

/**
 * Renders nothing until sessionConfig emits a non-null value.
 */
@Composable
fun SmartOblaNiaScreen(viewModel: SmartOblaNiaViewModel) {
    val state by viewModel.sessionConfig.collectAsStateWithLifecycle()
    // remember keeps one MutableState across recompositions; it starts at true and is passed to
    // the SDK as loadingState.
    val showNavigation = remember { mutableStateOf(true) }

    // In onStep, mod and integer division split the duration: 125 seconds logs completedMinutes 2
    // and completedSeconds 5. The other fields are copied from workoutCompletedEvent, with the
    // tags joined into one string. After logging, the rate screen is requested first and the
    // session is then saved.
    state?.let { sessionConfig ->
        SdkNavigation(
            sessionId = viewModel.workoutId,
            progress = 0.0,
            loadingState = showNavigation,
            onClose = { viewModel.coordinate(SmartOblaNiaViewModel.UiState.Idle) },
            onStep = { taskId, summary ->
                val totalSeconds = summary.durationSeconds
                val secondsPart = totalSeconds.mod(60)
                val minutesPart = totalSeconds / 60
                val baseEvent = viewModel.workoutCompletedEvent
                viewModel.analytics.logEvent(
                    IAnalytics.Event.WorkoutCompleted(
                        workoutName = baseEvent.workoutName,
                        workoutId = baseEvent.workoutId,
                        workoutType = baseEvent.workoutType,
                        workoutBodyPart = baseEvent.workoutBodyPart,
                        workoutEquipment = baseEvent.workoutEquipment,
                        workoutLocation = baseEvent.workoutLocation,
                        workoutDuration = baseEvent.workoutDuration,
                        workoutIntensity = baseEvent.workoutIntensity,
                        workoutPublisher = baseEvent.workoutPublisher,
                        workoutTags = baseEvent.workoutTags.joinToString(),
                        completedSeconds = secondsPart,
                        completedMinutes = minutesPart,
                        programId = baseEvent.programId,
                        programName = baseEvent.programName,
                        averageHeartRate = summary.avgHeartRate,
                        caloriesBurned = summary.calories,
                    ),
                )
                viewModel.coordinate(SmartOblaNiaViewModel.UiState.RateScreen(taskId))
                viewModel.googleFit.saveSession(summary)
            },
        )
    }
}

// Collects the flow only while the lifecycle is at least in minActiveState.
@Composable
private inline fun <T> StateFlow<T>.collectAsStateWithLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): State<T> = collectAsStateWithLifecycle(
    initialValue = value,
    lifecycle = lifecycleOwner.lifecycle,
    minActiveState = minActiveState,
    context = context,
)

/**
 * produceState is keyed on the initial value, the flow, the lifecycle, minActiveState and the
 * context, so a change to any of them restarts the producer.
 */
@Composable
private inline fun <T> Flow<T>.collectAsStateWithLifecycle(
    initialValue: T,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): State<T> = produceState(initialValue, this, lifecycle, minActiveState, context) {
    // Suspends until the lifecycle reaches minActiveState and cancels the collection when it falls
    // below that state.
    lifecycle.repeatOnLifecycle(minActiveState) {
        // With the empty default context the flow is collected directly in the produceState scope;
        // otherwise withContext switches the context first.
        if (context == EmptyCoroutineContext) {
            this@collectAsStateWithLifecycle.collect { this@produceState.value = it }
        } else {
            withContext(context) {
                this@collectAsStateWithLifecycle.collect { this@produceState.value = it }
            }
        }
    }
}
