package com.quanebex.userapp.modules.coaching.reservations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.coaching.components.ScheduleErrorDialog
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.coaching.group.GtModel
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.closeIcon
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import kotlinx.coroutines.flow.collect
import navigation.GtDestination

/**
 * Hosts the Compose reservations screen and turns a selected appointment into navigation to
 * GtDestination.
 */
class ReservationsFragment : InjectableFragment() {
    override val title = "Your Reservations"

    private val viewModel by viewModels<ReservationsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Events are collected only while the view is at least STARTED, so a navigation event is
        // never acted on while the fragment is stopped; collection restarts each time it returns
        // to STARTED.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is ReservationsViewModel.Event.AppointmentSelected -> navigateToWithOptions(
                        GtDestination(
                            GtModel(event.clubProfile, event.appointment)
                        ),
                        null
                    )
                }
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    ReservationsScreen(
                        topBar = {
                            fragmentNavBackIconWithAction {
                                closeIcon()
                            }
                        },
                        viewModel = viewModel
                    )
                    // The dialogs are composed after the screen in the same theme scope, so they
                    // draw over the reservation list; each one reads its own state from the view
                    // model.
                    ShowCancelReservationDialog(viewModel)
                    ShowCancelDeniedDialog(viewModel)
                    ShowCancelChargeDialog(viewModel)
                    ShowInternetConnectionErrorDialog(viewModel)
                    // Reading screenState.value inside setContent makes this recompose whenever
                    // the state changes, so the progress overlay follows the view model.
                    ShowProgress(viewModel.screenState.value)
                    // A cancel error is always shown as a general-coaching scheduling error;
                    // dismissing it reports back through onConfirmScheduleError.
                    ScheduleErrorDialog(
                        schedulingError = viewModel.cancelError.value,
                        serviceType = CoachingService.GENERAL_COACHING,
                        onDismiss = viewModel::onConfirmScheduleError
                    )
                }
            }
        }
    }
}
