package navigation.linking

import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.modules.auth.presentation.create.CreateVerificationCompleteViewModel
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkVerificationCompleteFragment
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps completion events to navigation; T is not used by the shown code.
 */
public class LinkVerificationCompleteStateHandler<T>(
  private val linkVerificationCompleteFragment: LinkVerificationCompleteFragment,
) : FlowCollector<CreateVerificationCompleteViewModel.Event> {
  public override suspend fun emit(value: CreateVerificationCompleteViewModel.Event): Unit {
    when {
        value == CreateVerificationCompleteViewModel.Event.Done -> {
            // Pops one entry, leaving the completion screen and returning to the one before it.
            NavHostFragment.findNavController(
                linkVerificationCompleteFragment
            ).popBackStack()
        }
        value == CreateVerificationCompleteViewModel.Event.RelinkClicked -> {
            // The relink path always uses RELINK and never reuses the flow of the earlier linking.
            val flow = NavigationFlow.RELINK
            linkVerificationCompleteFragment.navigateToWithOptions(
                LinkVerificationCompleteAction(flow), null
            )
        }
        // Error and Progress are matched only so they navigate nowhere.
        value is CreateVerificationCompleteViewModel.Event.Error -> {
        }
        value is CreateVerificationCompleteViewModel.Event.Progress -> {
        }
    }
  }
}
