/*
 * Turns each navigation event from the verify-code view model into a navigation call on the owning
 * fragment. The fragment creates one of these and passes it to collect on the view model's
 * navigationEvents flow, so emit runs once for each event on the collecting coroutine. Birthdate
 * and member determination go through the shared navigateToWithOptions helper and support goes
 * through navigateTo, while onboarding, home and back work on a NavController directly.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.quanebex.userapp.shared.analytics.IAnalytics
import kotlinx.coroutines.flow.FlowCollector

class NavigationEventCollector(
    private val fragment: VerifyCodeFragment
) : FlowCollector<VerifyCodeViewModel.NavigationEvent> {
    override suspend fun emit(value: VerifyCodeViewModel.NavigationEvent) {
        when (value) {
            is VerifyCodeViewModel.NavigationEvent.BirthdateRequired -> fragment.navigateToWithOptions(
                VerifyCodeFragmentDirections.actionVerifyCodeFragmentToCreateVerifyBirthdateFragment()
            )

            is VerifyCodeViewModel.NavigationEvent.MemberDetermination -> fragment.navigateToWithOptions(
                VerifyCodeFragmentDirections.actionVerifyCodeFragmentToCreateMemberDeterminationFragment()
            )

            // Onboarding pops everything up to and including the startup graph, so pressing back
            // from onboarding cannot return to this code screen.
            VerifyCodeViewModel.NavigationEvent.Onboarding -> NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_verifyCodeFragment_to_onboarding_graph, Bundle(), navOptions {
                    popUpTo(R.id.startup_graph) {
                        inclusive = true
                    }
                })

            VerifyCodeViewModel.NavigationEvent.Home -> {
                // The login event is logged before the graph is swapped, so it is recorded even if
                // the navigation that follows fails.
                fragment.analytics.logEvent(IAnalytics.Event.Login)
                Navigation.findNavController(
                    fragment.requireActivity(),
                    R.id.nav_host_fragment
                )
                    .run {
                        // Assigning a freshly inflated startup graph replaces the controller's
                        // current graph and its back stack, so the global home action starts from
                        // a rebuilt graph rather than on top of the auth screens.
                        graph = navInflater.inflate(R.navigation.startup_graph)
                        navigate(R.id.action_global_homeFragment)
                    }
            }

            VerifyCodeViewModel.NavigationEvent.Support -> {
                fragment.navigateTo(
                    VerifyCodeFragmentDirections.actionGlobalSupport()
                )
            }
            VerifyCodeViewModel.NavigationEvent.NavigateBack -> {
                // Pops only the top entry of this fragment's controller; if nothing is left to
                // pop, popBackStack returns false and nothing else happens.
                NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }
}
