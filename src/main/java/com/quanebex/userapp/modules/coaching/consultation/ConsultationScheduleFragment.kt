package com.quanebex.userapp.modules.coaching.consultation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.coaching.components.ScheduleErrorDialog
import com.quanebex.userapp.modules.coaching.consultation.ConsultationScheduleViewModel.NavigationEvent.CoachDetailsState
import com.quanebex.userapp.modules.coaching.consultation.ConsultationScheduleViewModel.NavigationEvent.SessionConfirmationState
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import routes.CoachDetailsRoute
import routes.ConfirmationRoute

class ConsultationScheduleFragment : InjectableFragment() {

    override fun screenTitle(): String = title
    override fun isBottomNavVisible(): Boolean = false
    /**
     * Declared after screenTitle() but read lazily, so it is initialised before any call.
     */
    private val title = "Schedule Consultation"

    private val viewModel: ConsultationScheduleViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Events are collected only while the fragment is at least STARTED, so navigation is never
        // attempted while it is stopped or in the background.
        launchOnLifecycleState(this, Lifecycle.State.STARTED) {
            // Every emission navigates once; an event emitted while collection is paused is not
            // replayed here.
            viewModel.sharedEvents.collect {
                when (it) {
                    is CoachDetailsState -> {
                        navigateToWithOptions(
                            this@ConsultationScheduleFragment,
                            CoachDetailsRoute(it.coachDetails),
                            null
                        )
                    }

                    is SessionConfirmationState -> {
                        navigateToWithOptions(
                            this@ConsultationScheduleFragment,
                            ConfirmationRoute(it.confirmation),
                            null
                        )
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // DisposeOnViewTreeLifecycleDestroyed ties the composition to the view's lifecycle,
            // not the fragment's, so it is torn down when the view is destroyed and rebuilt with
            // the next view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    // Reading viewState.value inside setContent makes the progress indicator
                    // recompose whenever that state changes.
                    ShowProgress(viewModel.viewState.value)
                    ConsultationsScheduleScreen(scaffoldAction = {
                        fragmentNavBackIconWithAction { }
                    },
                        viewModel = viewModel
                    )
                    // The dialog is driven by bookingError, and onConfirm hands dismissal back to
                    // the view model, so the screen keeps no dialog state of its own.
                    ScheduleErrorDialog(
                        schedulingError = viewModel.bookingError.value,
                        coachingService = CoachingService.FITNESS_CONSULTATION,
                        onConfirm = viewModel::onConfirmScheduleError
                    )
                }
            }
        }
    }
}
