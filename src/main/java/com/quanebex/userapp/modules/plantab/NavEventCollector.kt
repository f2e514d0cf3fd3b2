/*
 * Turns each PlanAction from the plan view model into navigation on the plan fragment, or, for one
 * case, an external view intent started from that fragment. The class is a FlowCollector, so the
 * fragment passes an instance to collect on its event flow and emit runs for each value in order.
 * Actions with no branch are dropped.
 */
package com.quanebex.userapp.modules.plantab

import android.content.Intent
import android.net.Uri
import app.di.ActionZenmeBexMeter
import app.navargs.AccessTypeNavAction
import androidx.navigation.ActionOnlyNavDirections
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
import com.quanebex.userapp.modules.plantab.PlanViewModel.PlanAction
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each PlanAction from the plan view model to a navigation action or an external intent on the
 * given fragment.
 */
class NavEventCollector(
    private val fragment: PlanFragment,
) : FlowCollector<PlanAction> {

    /**
     * Keeps no state of its own, so the outcome depends only on the action and on the fragment
     * passed to the constructor.
     */
    override suspend fun emit(value: PlanAction) {
        // Variants that carry data are matched with is, and their fields are copied into generated
        // direction classes; plain actions use ActionOnlyNavDirections with a fixed action id.
        // ZenmeBexMeter is the only branch that calls navigateTo instead of navigateToWithOptions.
        // DigitalKey copies its fromPlan flag into the model's forceUpdate field. The final else
        // makes any unlisted PlanAction a no-op.
        when (value) {
            is PlanAction.Profile -> fragment.navigateToWithOptions(
                directions = ActionOnlyNavDirections(R.id.action_todayFragment_to_profileFragment)
            )

            is PlanAction.GymDetails -> fragment.navigateToWithOptions(
                directions = ActionTodayToGymDetailsFragment(value.model)
            )

            is PlanAction.FullPlan -> fragment.navigateToWithOptions(
                directions = ActionOnlyNavDirections(R.id.action_todayFragment_to_fullPlanFragment)
            )

            is PlanAction.TipDetails -> fragment.navigateToWithOptions(
                directions = TodayToTipDetailsNavAction(value.articleId)
            )

            is PlanAction.WorkoutDetails -> fragment.navigateToWithOptions(
                directions = TodayToWorkoutDetailsNavAction(value.workoutId, true)
            )

            // AddPass through ActivityHistory are matched by equality, with no is check, so they
            // are single instances with no fields.
            PlanAction.AddPass -> fragment.navigateToWithOptions(
                directions = TodayToAddPassNavAction(NavigationFlow.PLAN)
            )

            PlanAction.LinkMembership -> fragment.navigateToWithOptions(
                directions = TodayToLinkMemberNavAction(LinkingFlow.PLAN)
            )

            PlanAction.GymPassIntro -> fragment.navigateToWithOptions(
                directions = ActionOnlyNavDirections(R.id.action_todayFragment_to_gymPassIntroFragment)
            )

            PlanAction.ActivityHistory -> fragment.navigateToWithOptions(
                directions = ActionOnlyNavDirections(R.id.action_todayFragment_to_activityHistoryFragment)
            )

            is PlanAction.SelectAccessType -> fragment.navigateToWithOptions(
                directions = AccessTypeNavAction(NavFlow.PLAN, value.forceUpdate)
            )

            is PlanAction.DigitalKey -> fragment.navigateToWithOptions(
                directions = ActionTodayToSelectedAccessTypeFragment(
                    AccessTypeNavModel(
                        navFlow = value.flow,
                        selectedAccessType = value.accessType,
                        hasPassInWallet = value.isPassActive,
                        forceUpdate = value.fromPlan,
                    )
                )
            )

            is PlanAction.MemberReferralProgram -> fragment.navigateToWithOptions(
                directions = ActionOnlyNavDirections(R.id.action_todayFragment_to_memberReferralProgramFragment)
            )

            is PlanAction.OpenPassUrl -> fragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
                // The URL string is parsed as is, with no check here, and the intent goes to
                // whichever app handles ACTION_VIEW for that URI.
                data = Uri.parse(value.url)
            })

            is PlanAction.LoadBodyCompositions -> fragment.navigateToWithOptions(
                directions = ActionOnlyNavDirections(R.id.action_planFragment_to_evoltScanResultListFragment)
            )

            is PlanAction.EvoltConnection -> fragment.navigateToWithOptions(
                directions = ActionOnlyNavDirections(R.id.action_planFragment_to_connectEvoltAccountFragment)
            )

            is PlanAction.Membership -> fragment.navigateToWithOptions(
                directions = ActionOnlyNavDirections(R.id.action_todayFragment_to_profileFragment)
            ).also {
                // Runs only after the first call returns, so one event makes two navigations in
                // order. The second uses an action id declared from the profile fragment, which
                // the controller resolves against the destination that the first call left
                // current.
                fragment.navigateToWithOptions(
                    directions = ActionOnlyNavDirections(R.id.action_profileFragment_to_gymMembershipFragment)
                )
            }

            is PlanAction.ZenmeBexMeter -> fragment.navigateTo(
                directions = ActionZenmeBexMeter(value.model)
            )

            else -> {}
        }
    }
}
