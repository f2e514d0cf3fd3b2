/*
 * Collects the member determination screen's actions and turns each into a navigation call on the
 * given fragment. Each emitted action is matched by equality against four values, and any other
 * value matches no branch, so emit returns without navigating. Both yes branches forward the
 * fragment's own navArgs.flow, so the fragment's arguments must be readable when an action
 * arrives.
 */
package navigation.linking

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.CreateMemberDeterminationViewModel
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkMemberDeterminationFragment
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps determination actions to navigation.
 */
public class LinkMemberDeterminationStateHandler(
  private val linkMemberFragment: LinkMemberDeterminationFragment,
) : FlowCollector<CreateMemberDeterminationViewModel.Action> {
  public override suspend fun emit(value: CreateMemberDeterminationViewModel.Action): Unit {
    when {
        value == CreateMemberDeterminationViewModel.Action.NoClicked -> {
            NavHostFragment.findNavController(linkMemberFragment).also {
                // With inclusive false, popBackStack removes only the screens above
                // gymMembershipFragment and keeps it. For example, a stack of membership, A and
                // determination becomes membership alone.
                val inclusive = false
                val destinationId = R.id.gymMembershipFragment
                // Navigate up when the membership screen is not on the back stack.
                val popped = it.popBackStack(destinationId, inclusive)
                if (!popped) {
                    it.navigateUp()
                }
            }
        }
        value == CreateMemberDeterminationViewModel.Action.YesDirect -> {
            // YesDirect and YesEmailLinking differ only in the direction class. Both hand on the
            // same flow value unchanged.
            linkMemberFragment.navigateToWithOptions(LinkMemberToFlowAction(linkMemberFragment.navArgs.flow), null)
        }
        value == CreateMemberDeterminationViewModel.Action.YesEmailLinking -> {
            val flow = linkMemberFragment.navArgs.flow
            linkMemberFragment.navigateToWithOptions(LinkMemberToAlternateFlowAction(flow), null)
        }
        value == CreateMemberDeterminationViewModel.Action.HelpClicked -> {
            // Support is reached through a global action id, so it needs no arguments and no
            // action defined on this screen.
            linkMemberFragment.navigateTo(ActionOnlyNavDirections(R.id.action_global_support))
        }
    }
  }
}
