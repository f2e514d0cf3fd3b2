/*
 * Turns effects from the verification complete screen into navigation on the given fragment, one
 * call per collected value. Next and AddDigitalKey are compared by equality, and the two flow
 * effects are compared by type. An effect matching none of the four does nothing.
 */
package navigation.linking

import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.modules.auth.presentation.create.CreateVerificationCompleteViewModel
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkVerificationCompleteFragment
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the completion screen's effects to navigation: Next leaves linking, AddDigitalKey adds a pass on the relink flow.
 */
public class LinkVerificationCompleteStateHandler(
  private val linkVerificationCompleteFragment: LinkVerificationCompleteFragment,
) : FlowCollector<CreateVerificationCompleteViewModel.Effect> {
  public override suspend fun emit(value: CreateVerificationCompleteViewModel.Effect): Unit {
    when {
        value == CreateVerificationCompleteViewModel.Effect.Next -> {
            // popBackStack without arguments removes only the top entry, so the screen left
            // visible is whichever one lies beneath the completion screen.
            NavHostFragment.findNavController(
                linkVerificationCompleteFragment
            ).popBackStack()
        }
        value == CreateVerificationCompleteViewModel.Effect.AddDigitalKey -> {
            // RELINK is fixed here and not read from the fragment's arguments, so the email and
            // key FOB routes both continue with the same flow.
            val flow = NavigationFlow.RELINK
            linkVerificationCompleteFragment.navigateToWithOptions(
                LinkVerificationCompleteAction(flow), null
            )
        }
        // The access-type flows are matched only so they navigate nowhere.
        value is CreateVerificationCompleteViewModel.Effect.NavigateWithFlow -> {
        }
        value is CreateVerificationCompleteViewModel.Effect.NavigateWithFlowAlt -> {
        }
    }
  }
}
