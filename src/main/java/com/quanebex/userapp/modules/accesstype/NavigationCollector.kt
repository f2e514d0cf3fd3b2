/*
 * Turns each Navigate event from the access-type view model into a destination id and pops the
 * back stack down to that destination, keeping it on top, so the user returns to the screen the
 * flow started from.
 */
package com.quanebex.userapp.modules.accesstype

import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import kotlinx.coroutines.flow.FlowCollector

class NavigationCollector(
    private val fragment: SelectedAccessTypeFragment
) : FlowCollector<SelectedAccessTypeViewModel.NavigationEvent> {
    override suspend fun emit(value: SelectedAccessTypeViewModel.NavigationEvent) {
        when(value){
            is SelectedAccessTypeViewModel.NavigationEvent.Navigate -> {
                // The when is used as a value, so it must cover every NavFlow case. A new case
                // will not compile until it is mapped here. If the chosen id is not on the back
                // stack, popBackStack pops nothing.
                val destinationId = when (value.destination) {
                    NavFlow.PROFILE -> R.id.profileFragment
                    NavFlow.PLAN -> R.id.planFragment
                    NavFlow.LOGIN_MEMBERSHIP -> R.id.createVerificationCompleteFragment
                    // Deep-link access-pass flows return to the same plan destination as PLAN.
                    NavFlow.DEEPLINK_ACCESSPASS -> R.id.planFragment
                }
                // Pop back to the destination of the originating flow
                NavHostFragment.findNavController(fragment).popBackStack(destinationId, false)
            }
        }
    }
}
