/*
 * Hosts the coaching home screen as one Compose tree built over a CoachingViewModel scoped to this
 * fragment, and turns the view model's one-off effects into navigation. Composables and dialogs
 * read screen state straight from the view model. The fragment collects sharedEvents and maps each
 * effect type to one destination, always with null nav options. Collection starts in onCreateView
 * through launchOnLifecycleState at the STARTED state. Each resume asks the view model to refresh
 * chat and Evolt data, so coming back from any screen opened here starts that refresh again.
 */
package com.quanebex.userapp.modules.coaching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.components.ScheduleErrorDialog
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import com.quanebex.userapp.modules.coaching.group.GtModel
import com.quanebex.userapp.modules.coaching.reservations.ReservationsModel
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.navigation.ActionOnlyNavDirections as ActionDirections
import com.quanebex.userapp.shared.analytics.IAnalytics
import javax.inject.Inject
import navigation.BaseFragment
import navigation.ChatConversation
import navigation.ClubProfileDetails
import navigation.ClubProfileSchedule
import navigation.ConsultationScheduleAction
import navigation.CoachDetailsAction
import navigation.CoachingVideoDialogAction
import navigation.CoachingServiceBooking
import navigation.GroupTrainingAppointment
import navigation.Reservations
import navigation.CoachScheduleAction

internal class CoachingFragment : BaseFragment() {

    /**
     * Fixed screen title passed to BaseFragment.
     */
    override val title: String = "Coaching Home"

    override val showsBackButton: Boolean
        get() = false

    @Inject
    lateinit var analytics: IAnalytics

    /**
     * viewModels() scopes this to the fragment, so the same instance survives configuration
     * changes and is shared by the effect collector and every composable below.
     */
    private val viewModel: CoachingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Collection is tied to the STARTED lifecycle state, and each effect is handled as it
        // arrives; the when has one branch per CoachingEffect subtype handled here.
        launchOnLifecycleState(state = Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                when (it) {
                    is CoachingViewModel.CoachingEffect.PlanTab -> {
                        // Switches the bottom navigation to the plan tab. The view is looked up
                        // from the root view, and if it is absent the safe call skips the switch
                        // without failing.
                        requireView().rootView.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.selectedItemId =
                            R.id.planFragment
                        // Stores a true flag under EXTRAS_KEY_SCROLL_TO_EVOLT in the previous back
                        // stack entry's saved state, and writes nothing if there is no previous
                        // entry. The key string must match exactly wherever it is read.
                        NavHostFragment.findNavController(this@CoachingFragment).previousBackStackEntry?.savedStateHandle?.set(
                            "EXTRAS_KEY_SCROLL_TO_EVOLT",
                            true
                        )
                    }
                    is CoachingViewModel.CoachingEffect.OpenCoachingServiceDetails -> {
                        // The details effect and the booking effect both open
                        // CoachingServiceBooking with the same coaching service, so they reach the
                        // same screen.
                        navigateToWithOptions(
                            CoachingServiceBooking(it.coachingService),
                            navOptions = null
                        )
                    }
                    is CoachingViewModel.CoachingEffect.OpenClubProfileSchedule -> {
                        navigateToWithOptions(
                            ClubProfileSchedule(it.clubProfile),
                            null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.OpenClubProfile -> {
                        // scheduleNow is false, so the club profile opens as plain details. The
                        // schedule view goes through OpenClubProfileSchedule instead.
                        navigateToWithOptions(
                            ClubProfileDetails(
                                clubProfile = it.clubProfile,
                                scheduleNow = false
                            ), null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.OpenCoachingServiceBooking -> {
                        navigateToWithOptions(
                            CoachingServiceBooking(it.coachingService),
                            null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.OpenCoach -> {
                        // The coach is wrapped in a ScheduleModel because the schedule destination
                        // takes that model, not the coach itself.
                        navigateToWithOptions(
                            CoachScheduleAction(ScheduleModel(it.coach)), null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.OpenChat -> {
                        navigateToWithOptions(
                            ChatConversation(
                                it.conversationId,
                                it.participantId,
                                it.avatarUrl,
                                it.name
                            ), null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.OpenAppointment -> {
                        // The club profile and the appointment are bundled into one GtModel
                        // argument for the group training appointment screen.
                        navigateToWithOptions(
                            GroupTrainingAppointment(
                                GtModel(it.clubProfile, it.appointment)
                            ),
                            null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.OpenFitnessConsultationBooking -> {
                        // A fitness consultation booking opens as Reservations, with the club
                        // profile and its inventory bundled into a ReservationsModel.
                        navigateToWithOptions(
                            Reservations(
                                ReservationsModel(it.clubProfile, it.inventory)
                            ),
                            null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.GymPassIntro -> {
                        // Destinations without arguments are reached by raw action ids from the
                        // navigation graph, wrapped in ActionOnlyNavDirections. An id missing from
                        // the current graph fails when navigation runs.
                        navigateToWithOptions(
                            ActionDirections(
                                actionId = R.id.action_coachingFragment_to_gymPassIntroFragment
                            ),
                            null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.EvoltConnection -> {
                        navigateToWithOptions(
                            ActionDirections(
                                actionId = R.id.action_coachingFragment_to_connectEvoltAccountFragment
                            ),
                            null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.LoadBodyCompositions -> {


                        navigateToWithOptions(
                            ActionDirections(
                                actionId = R.id.action_coachingFragment_to_evoltScanResultListFragment

                            ),
                            null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.FullScreenVideo -> {
                        // The video URL is passed with a fixed true flag for the video dialog.
                        navigateToWithOptions(
                            CoachingVideoDialogAction(
                                it.videoUrl,
                                true
                            ),
                            null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.OpenCoachDetails -> {
                        navigateToWithOptions(
                            CoachDetailsAction(
                                it.coachDetails
                            ),
                            null

                        )
                    }
                    is CoachingViewModel.CoachingEffect.OpenSchedule -> {
                        navigateToWithOptions(
                            ConsultationScheduleAction(
                                it.schedule
                            ),
                            null

                        )
                    }

                }
            }
        }
        // The fragment's whole view is this single ComposeView, and all UI below is composed into
        // it.
        return ComposeView(inflater.context).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is released
            // with the fragment's view rather than when the ComposeView detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {

                UserAppTheme {
                    //  coaching screen where all coaching services are placed
                    CoachingScreen(viewModel)
                    // Each dialog composable takes the view model and reads its own state from it.
                    // They are composed alongside the screen rather than navigated to.
                    ShowCancelReservationDialog(viewModel)
                    ShowCancelDeniedDialog(viewModel)
                    ShowCancelChargeDialog(viewModel)
                    ShowDataLoadingDialog(viewModel)
                    ShowNotAllDataLoadedDialog(viewModel)
                    ShowProgress(viewModel)
                    // The schedule error dialog uses pendingAppointment as its error and always
                    // reports the general coaching service. Dismissing it calls
                    // onConfirmScheduleError.
                    ScheduleErrorDialog(
                        error = viewModel.pendingAppointment.value,
                        activeService = CoachingService.GENERAL_COACHING,
                        onDismiss = viewModel::onConfirmScheduleError
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from screens opened above. Chat is initialised
        // with false, and Evolt data is refreshed.
        viewModel.initChatting(false)
        viewModel.onUpdateEvolt()
    }
}
