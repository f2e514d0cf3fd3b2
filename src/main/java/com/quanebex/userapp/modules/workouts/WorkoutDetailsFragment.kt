/*
 * Shows the details of one workout as a Compose screen and turns the view model's one-off events
 * into navigation. The fragment-scoped WorkoutDetailsViewModel supplies the screen state and the
 * events. The activity-scoped WorkoutDataViewModel is how player data reaches the next screen, so
 * that data is written before navigating. WorkoutDetailsScreen places the content in the shared
 * scaffold, and ShowProgress draws a blocking dialog on top while the state is BUSY.
 */
package com.quanebex.userapp.modules.workouts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.injection.ui.InjectableFragment
import app.navigation.workout.ActionWorkoutDetailsToMeldeTraPlayer
import app.navigation.workout.ActionWorkoutDetailsToSmartOblaNia
import com.quanebex.userapp.modules.oblania.data.WorkoutDataViewModel
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

class WorkoutDetailsFragment : InjectableFragment() {

    override fun getScreenName(): String = "Workout Details"

    fun shouldShowBottomNav(): Boolean = false

    /**
     * Scoped to this fragment, whereas the model below is scoped to the activity, so what is
     * written to it is still held after this fragment is left.
     */
    val viewModel by viewModels<WorkoutDetailsViewModel>()
    val workoutDataViewModel by activityViewModels<WorkoutDataViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set up before the view is returned, so events are collected through
        // launchOnLifecycleState with the STARTED state while the view exists.
        launchOnLifecycleState(state = Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is WorkoutDetailsViewModel.Effect.OpenOblaNia -> {
                        // Set before navigating so the player screen can read the data from the
                        // shared model; only the player model travels as a navigation argument.
                        workoutDataViewModel.meldeTraPlayerData.value = event.playerData
                        navigateToWithOptions(
                            ActionWorkoutDetailsToMeldeTraPlayer(event.playerModel),
                            null
                        )
                    }

                    is WorkoutDetailsViewModel.Effect.Empty -> {
                        // An Empty event leaves the screen by popping one destination off the back
                        // stack.
                        findNavController().navigateUp()
                    }

                    is WorkoutDetailsViewModel.Effect.WorkoutCompleted -> {
                        // Passes the event's values as the next screen's arguments, with no deep
                        // link URL.
                        navigateToWithOptions(
                            ActionWorkoutDetailsToSmartOblaNia(
                                workoutId = event.durationMs,
                                trackingWorkoutCompleted = event.completedEvent,
                                deepLinkUrl = null
                            ),
                            null
                        )
                    }
                }
            }
        }

        // The view is built in code with the inflater's context instead of being inflated from a
        // layout.
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    WorkoutDetailsScreen(
                        content = { fragmentNavBackIconWithAction() },
                        workoutDetailsViewModel = viewModel
                    )
                    // Placed after the screen inside the same theme, so the dialog is drawn over
                    // the content.
                    ShowProgress(viewModel.state.value)
                }

            }
        }
    }
}

/**
 * The progress dialog shows only while the state is BUSY.
 */
@Composable
fun ShowProgress(state: WorkoutDetailsViewModel.State) {
    ProgressDialog(state == WorkoutDetailsViewModel.State.BUSY)
}

/**
 * Hosts the workout details content in the shared scaffold, with content as the bar's back arrow,
 * and shows the view model's effects as snackbars.
 */
@Composable
fun WorkoutDetailsScreen(content: @Composable () -> Unit, workoutDetailsViewModel: WorkoutDetailsViewModel) {
    // Remembered so that one host lasts across recompositions and is shared by the scaffold state
    // and the effect collector.
    val snackbarHostState = remember { SnackbarHostState() }
    val resources = LocalContext.current.resources
    // The collector gets the same snackbar host that the scaffold uses, so its messages appear in
    // this screen's scaffold.
    LaunchedEffect(workoutDetailsViewModel.effects, CollectWorkoutDetailsEffects(workoutDetailsViewModel, snackbarHostState, resources))
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        // The Compose compiler gives a class that implements a composable function type no invoke the
        // scaffold can call, so each is called from a lambda.
        topBar = { WorkoutDetailsTopBar(content)() },
        content = { WorkoutDetailsContent(workoutDetailsViewModel)(it) }
    )
}
