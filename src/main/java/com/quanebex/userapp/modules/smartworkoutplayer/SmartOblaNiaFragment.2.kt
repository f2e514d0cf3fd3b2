package com.quanebex.userapp.modules.smartworkoutplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.norvorio.oblania.entrypoint.SdkNavigation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

@Composable
fun SmartOblaNiaScreen(viewModel: SmartOblaNiaViewModel) {
    // The initial value is read from the StateFlow itself, so the first composition already sees
    // the current config instead of a placeholder.
    val state by viewModel.sessionConfig.collectAsStateWithLifecycle()
    // Kept across recompositions and handed to SdkNavigation, which can toggle it.
    val showNavigation = remember { mutableStateOf(true) }

    // Nothing is drawn while sessionConfig is null; the player appears once the view model
    // publishes a config.
    state?.let { sessionConfig ->
        SdkNavigation(
            userSession = viewModel.userSession,
            sessionConfig = sessionConfig,
            showNavigation = showNavigation,
            onBack = { viewModel.updateState(SmartOblaNiaViewModel.UiState.Idle) },
            submitRating = { rating, summary ->
                val totalSeconds = summary.durationSeconds
                val secondsPart = totalSeconds.mod(60)
                val minutesPart = totalSeconds / 60
                val baseEvent = viewModel.workoutCompletedEvent
                viewModel.analytics.track(
                    IAnalytics.Event.WorkoutCompleted(
                        className = baseEvent.className,
                        workoutName = baseEvent.workoutName,
                        workoutType = baseEvent.workoutType,
                        contentType = baseEvent.contentType,
                        audience = baseEvent.audience,
                        mode = baseEvent.mode,
                        planName = baseEvent.planName,
                        workoutPlannerDate = baseEvent.workoutPlannerDate,
                        workoutPlannerId = baseEvent.workoutPlannerId,
                        seconds = secondsPart,
                        minutes = minutesPart,
                        subTypes = baseEvent.subTypes,
                        level = baseEvent.level,
                    ),
                )
                viewModel.updateState(SmartOblaNiaViewModel.UiState.RateScreen(rating))
                viewModel.summarySubmitter.submit(summary)
            },
            onRateScreenBack = { viewModel.updateState(SmartOblaNiaViewModel.UiState.Idle) },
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
 * produceState restarts its producer whenever the flow, lifecycle, minActiveState or context key
 * changes, and the returned State keeps initialValue until the first emission.
 */
@Composable
private inline fun <T> Flow<T>.collectAsStateWithLifecycle(
    initialValue: T,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): State<T> = produceState(initialValue, this, lifecycle, minActiveState, context) {
    // repeatOnLifecycle cancels the collecting block when the lifecycle drops below minActiveState
    // and restarts it on return, so nothing is collected while the screen is stopped and
    // collection resumes on the next start.
    lifecycle.repeatOnLifecycle(minActiveState) {
        if (context == EmptyCoroutineContext) {
            this@collectAsStateWithLifecycle.collect { this@produceState.value = it }
        } else {
            // A non-empty context runs the collection in that context; with the default empty
            // context collection stays in the produceState coroutine and skips the extra switch.
            withContext(context) {
                this@collectAsStateWithLifecycle.collect { this@produceState.value = it }
            }
        }
    }
}
