/*
 * Turns each action emitted by the gym membership view model into a navigation call on the
 * fragment that collects them. Each branch builds a destination object and passes it to
 * navigateToWithOptions. Some destinations carry data taken from the action, and others carry a
 * fixed flow marker.
 */
package com.quanebex.userapp.modules.gymmembership

import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow
import com.quanebex.userapp.shared.android.navigateToWithOptions
import app.nav.gym.ActionGymMembershipFragmentToBillingInfoFragment
import app.nav.gym.ActionGymMembershipFragmentToGymDetailsFragment
import directions.AddPassDestination
import directions.LinkMembershipDestination
import kotlinx.coroutines.flow.FlowCollector

/**
 * Navigation events are collected while the view lifecycle is in the STARTED state
 */
class NavigationEventCollector(private val fragment: GymMembershipFragment) :
    FlowCollector<GymMembershipViewModel.Action> {

    /**
     * Called once for each action collected from sharedEvents while the fragment is started.
     */
    override suspend fun emit(value: GymMembershipViewModel.Action) {
        when (value) {
            is GymMembershipViewModel.Action.Agreement -> {
                fragment.navigateToWithOptions(GymMembershipFragmentDirections.actionGymMembershipFragmentToAgreementFragment())
            }

            is GymMembershipViewModel.Action.BillingInfo -> {
                // Passes the home gym model from the action to the billing info screen.
                fragment.navigateToWithOptions(ActionGymMembershipFragmentToBillingInfoFragment(value.homeGymModel))
            }

            is GymMembershipViewModel.Action.FindGym -> {
                fragment.navigateToWithOptions(GymMembershipFragmentDirections.actionGymMembershipFragmentToFindGymFragment())
            }

            is GymMembershipViewModel.Action.BriroZo -> {
                fragment.navigateToWithOptions(GymMembershipFragmentDirections.actionGymMembershipFragmentToBriroZoFragment())
            }

            is GymMembershipViewModel.Action.HomeGym -> {
                // Passes the gym details model from the action to the gym details screen.
                fragment.navigateToWithOptions(ActionGymMembershipFragmentToGymDetailsFragment(value.gymDetailsModel))
            }

            is GymMembershipViewModel.Action.TanningUsage -> {
                fragment.navigateToWithOptions(GymMembershipFragmentDirections.actionGymMembershipFragmentToTanningVisitsFragment())
            }

            is GymMembershipViewModel.Action.LinkMembership -> {
                // Opens membership linking marked with the gym membership flow, so linking knows
                // which screen started it.
                fragment.navigateToWithOptions(
                    LinkMembershipDestination(
                        linkingFlow = LinkingFlow.GYM_MEMBERSHIP
                    )
                )
            }

            // AddPass is matched by identity, not with "is", and opens pass adding marked with the
            // MEMBERSHIP flow.
            GymMembershipViewModel.Action.AddPass -> {
                fragment.navigateToWithOptions(
                    AddPassDestination(
                        navigationFlow = NavigationFlow.MEMBERSHIP
                    )
                )
            }
        }
    }
}
