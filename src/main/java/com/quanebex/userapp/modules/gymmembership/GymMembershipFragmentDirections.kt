/*
 * Builds navigation directions for the gym membership screen's four outgoing actions. Each factory
 * returns a fresh action-only direction that carries no arguments, and the caller passes it to a
 * NavController's navigate.
 */
package com.quanebex.userapp.modules.gymmembership

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

/**
 * Navigation actions that leave the gym membership screen, as declared for gymMembershipFragment
 * in startup_graph.
 */
class GymMembershipFragmentDirections private constructor() {
    /**
     * The private constructor leaves the companion as the only entry point.
     */
    companion object {
        fun actionGymMembershipFragmentToAgreementFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_gymMembershipFragment_to_agreementFragment)

        fun actionGymMembershipFragmentToFindGymFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_gymMembershipFragment_to_findGymFragment)

        fun actionGymMembershipFragmentToBriroZoFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_gymMembershipFragment_to_briroZoFragment)

        fun actionGymMembershipFragmentToTanningVisitsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_gymMembershipFragment_to_tanningVisitsFragment)
    }
}
