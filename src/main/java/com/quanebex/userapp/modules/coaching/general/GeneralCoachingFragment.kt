/*
 * Hosts the general coaching screen: a Compose view draws state from GeneralCoachingViewModel,
 * while a coroutine started in onCreateView collects the view model's one-off events and turns
 * each one into a navigation action. The same view model instance feeds both paths. User actions
 * go into it and come back either as a new uiState or as an event. The injected media cache and
 * data source factory are passed straight to the screen for header media playback.
 */
package com.quanebex.userapp.modules.coaching.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.NavHostFragment
import app.navigation.coaching.ActionGeneralCoachingToCoachDetails
import app.navigation.coaching.ActionGeneralCoachingToConsultationSchedule
import app.navigation.coaching.ActionGeneralCoachingToPersonalSchedule
import app.navigation.coaching.ActionGeneralCoachingToServiceDetails
import app.navigation.coaching.ActionGeneralCoachingToVideoBottomDialog
import app.navigation.coaching.BaseCoachingFragment
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import com.quanebex.userapp.modules.coaching.general.GeneralCoachingViewModel.UiEvent
import com.quanebex.userapp.modules.evolt.components.showGenericErrorPopup
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme
import javax.inject.Inject

class GeneralCoachingFragment : BaseCoachingFragment() {

    override val title: String = "General Coaching"

    override val isBackNavigationEnabled: Boolean
        get() = false

    /**
     * viewModels() scopes the view model to this fragment, so the event collector and the
     * composable below share one instance, and that instance outlives the view.
     */
    private val viewModel: GeneralCoachingViewModel by viewModels()

    @Inject
    lateinit var mediaDataSourceFactory: androidx.media3.datasource.DataSource.Factory

    @Inject
    lateinit var cache: androidx.media3.datasource.cache.Cache

    @Inject
    lateinit var analytics: com.quanebex.userapp.shared.analytics.IAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new collector is launched on each onCreateView call, tied to the STARTED state. Each
        // branch maps exactly one event type to one navigation action and passes null options.
        launchOnLifecycleState(this, Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is UiEvent.CoachDetailsOpen -> {
                        navigateToWithOptions(
                            ActionGeneralCoachingToCoachDetails(event.coachDetailsModel),
                            null
                        )
                    }
                    is UiEvent.BookCoachSession -> {
                        // The coach is wrapped in a ScheduleModel here just as in the personal
                        // training branch below, but this branch goes to the personal schedule
                        // destination rather than the consultation schedule.
                        navigateToWithOptions(
                            ActionGeneralCoachingToPersonalSchedule(ScheduleModel(event.coach)),
                            null
                        )
                    }
                    is UiEvent.PersonalTrainingCoachClick -> {
                        navigateToWithOptions(
                            ActionGeneralCoachingToConsultationSchedule(ScheduleModel(event.coach)),
                            null
                        )
                    }
                    is UiEvent.ServiceSelected -> {
                        navigateToWithOptions(
                            ActionGeneralCoachingToServiceDetails(event.service),
                            null
                        )
                    }
                    is UiEvent.VideoPlay -> {
                        navigateToWithOptions(
                            ActionGeneralCoachingToVideoBottomDialog(
                                event.url, true
                            ),
                            null
                        )
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // Disposal follows the view tree's lifecycle rather than the fragment's, so the
            // composition is released when the view is destroyed even while the fragment stays on
            // the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Each new state emitted while the view is at least STARTED recomposes both the
                // screen and the error popup.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                UserAppTheme {
                    GeneralCoachingScreenWithModel(
                        viewModel = viewModel,
                        uiState = uiState,
                        onBackClick = { NavHostFragment.findNavController(this@GeneralCoachingFragment).navigateUp() },
                        cache = cache,
                        mediaDataSourceFactory = mediaDataSourceFactory,
                    )
                    // Visibility is derived only from uiState, so the popup stays shown until the
                    // view model clears or changes errorType. Closing or dismissing it reports
                    // back through onPopupClose.
                    showGenericErrorPopup(
                        onCloseOrDismiss = viewModel::onPopupClose,
                        isVisible = uiState.errorType == GeneralCoachingUiState.ErrorType.GENERIC,
                    )
                }
            }
        }
    }


}
