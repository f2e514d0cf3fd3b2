package com.quanebex.userapp.modules.plantab

import android.content.Intent
import android.net.Uri
import app.di.ActionZenmeBexMeter
import app.navargs.AccessTypeNavAction
import navdirections.ActionOnlyNavDirections
import app.navargs.ActionTodayToGymDetailsFragment
import app.navargs.ActionTodayToSelectedAccessTypeFragment
import app.navargs.TodayToAddPassNavAction
import app.navargs.TodayToLinkMemberNavAction
import app.navargs.TodayToTipDetailsNavAction
import app.navargs.TodayToWorkoutDetailsNavAction
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow
import com.quanebex.userapp.modules.plantab.PlanViewModel.UiEvent
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each UiEvent from the plan view model to a navigation action or an external intent on the
 * given fragment.
 */
class NavEventCollector(
    private val fragment: PlanFragment,
) : FlowCollector<UiEvent> {

    override suspend fun emit(value: UiEvent) {
        // Events that have no branch here fall to the empty else branch and are ignored.
        when (value) {
            is UiEvent.ProfileClick -> fragment.navigateToWithOptions(
                dir = ActionOnlyNavDirections(R.id.action_todayFragment_to_profileFragment)
            )

            is UiEvent.GymDetailsOpen -> fragment.navigateToWithOptions(
                dir = ActionTodayToGymDetailsFragment(value.gymDetailsModel)
            )

            is UiEvent.FullPlan -> fragment.navigateToWithOptions(
                dir = ActionOnlyNavDirections(R.id.action_todayFragment_to_fullPlanFragment)
            )

            is UiEvent.TipDetails -> fragment.navigateToWithOptions(
                dir = TodayToTipDetailsNavAction(value.articleId)
            )

            is UiEvent.WorkoutDetails -> fragment.navigateToWithOptions(
                dir = TodayToWorkoutDetailsNavAction(value.workoutId, isSetAsStarterClass = true)
            )

            // The PLAN flow value is passed so the destination can tell that it was opened from
            // this tab.
            UiEvent.AddPass -> fragment.navigateToWithOptions(
                dir = TodayToAddPassNavAction(NavigationFlow.PLAN)
            )

            UiEvent.LinkMembership -> fragment.navigateToWithOptions(
                dir = TodayToLinkMemberNavAction(LinkingFlow.PLAN)
            )

            UiEvent.GymPassIntro -> fragment.navigateToWithOptions(
                dir = ActionOnlyNavDirections(R.id.action_todayFragment_to_gymPassIntroFragment)
            )

            UiEvent.ActivityHistory -> fragment.navigateToWithOptions(
                dir = ActionOnlyNavDirections(R.id.action_todayFragment_to_activityHistoryFragment)
            )

            is UiEvent.Loading -> fragment.navigateToWithOptions(
                dir = AccessTypeNavAction(NavFlow.PLAN, value.forceUpdate)
            )

            is UiEvent.DigitalKey -> fragment.navigateToWithOptions(
                dir = ActionTodayToSelectedAccessTypeFragment(
                    AccessTypeNavModel(
                        navFlow = value.navFlow,
                        mySelectedAccessType = value.selectedAccessType,
                        hasPassInWallet = value.hasPassInWallet,
                        forceUpdate = value.forceUpdate,
                    )
                )
            )

            is UiEvent.MemberReferralProgram -> fragment.navigateToWithOptions(
                dir = ActionOnlyNavDirections(R.id.action_todayFragment_to_memberReferralProgramFragment)
            )

            is UiEvent.OpenPassUrl -> fragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
                // The URL is parsed as given; if no app handles the view intent, startActivity
                // throws ActivityNotFoundException.
                data = Uri.parse(value.url)
            })

            is UiEvent.LoadBodyCompositions -> fragment.navigateToWithOptions(
                dir = ActionOnlyNavDirections(R.id.action_planFragment_to_evoltScanResultListFragment)
            )

            is UiEvent.EvoltConnection -> fragment.navigateToWithOptions(
                dir = ActionOnlyNavDirections(R.id.action_planFragment_to_connectEvoltAccountFragment)
            )

            is UiEvent.Membership -> fragment.navigateToWithOptions(
                dir = ActionOnlyNavDirections(R.id.action_todayFragment_to_profileFragment)
            ).also {
                // Two navigations run in order, profile first and membership second, so membership
                // sits above profile on the back stack and back returns to profile. The second
                // action id is a profile action, so it only resolves once the profile destination
                // is current.
                fragment.navigateToWithOptions(
                    dir = ActionOnlyNavDirections(R.id.action_profileFragment_to_gymMembershipFragment)
                )
            }

            is UiEvent.ZenmeBexMeterOpen -> fragment.navigateTo(
                dir = ActionZenmeBexMeter(value.model)
            )

            else -> {}
        }
    }
}
