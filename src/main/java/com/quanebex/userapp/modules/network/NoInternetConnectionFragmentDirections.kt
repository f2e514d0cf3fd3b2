/*
 * Factories for the no-connection screen's four outgoing navigation actions. Each returns an
 * argument-free, action-only direction identified by its id in the navigation graph. The caller
 * picks the destination: home, welcome or one of the two create screens.
 */
package com.quanebex.userapp.modules.network

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

/**
 * Navigation actions that leave the no-connection screen once the connection is back, as declared
 * for noInternetConnectionFragment in startup_graph.
 */
class NoInternetConnectionFragmentDirections private constructor() {
    /**
     * Not instantiable; these are called through the class name.
     */
    companion object {
        fun actionNoInternetConnectionFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_noInternetConnectionFragment_to_homeFragment)

        fun actionNoInternetConnectionFragmentToWelcomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_noInternetConnectionFragment_to_welcomeFragment)

        fun actionNoInternetConnectionFragmentToCreateVerifyBirthdateFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_noInternetConnectionFragment_to_createVerifyBirthdateFragment)

        fun actionNoInternetConnectionFragmentToCreateMemberDeterminationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_noInternetConnectionFragment_to_createMemberDeterminationFragment)
    }
}
