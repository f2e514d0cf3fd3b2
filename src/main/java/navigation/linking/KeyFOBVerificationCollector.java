/*
 * Turns verification events from the key fob verification screen into navigation. A completed
 * verification passes the membership from the event to the completion action. It first trims the
 * back stack to the plan or gym membership screen, picked from the flow in the fragment's
 * navigation arguments. A cancellation pops back to the gym membership screen and a dismissal
 * opens support. Only the fragment reference is held, and emit returns at once.
 */
package navigation.linking;

import androidx.navigation.fragment.NavHostFragment;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.api.apiservice.UserMembershipDTO;
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkKeyFOBVerificationFragment;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class KeyFOBVerificationCollector implements FlowCollector<BaseVerificationViewModel.VerificationEvent> {
    public final LinkKeyFOBVerificationFragment fragment;

    public KeyFOBVerificationCollector(LinkKeyFOBVerificationFragment linkKeyFOBVerificationFragment) {
        fragment = linkKeyFOBVerificationFragment;
    }

    // Navigates according to each emitted event.
    @Override
    public final Object emit(BaseVerificationViewModel.VerificationEvent value, Continuation<? super Unit> continuation) {
        BaseVerificationViewModel.VerificationEvent event = value;

        // Default value; only the completion branch reads it, after the switch below has set it.
        int userMembershipFragmentId = R.id.gymMembershipFragment;

        if ((event instanceof BaseVerificationViewModel.VerificationEvent.VerificationComplete) ) {
            UserMembershipDTO membership = ((BaseVerificationViewModel.VerificationEvent.VerificationComplete) event).getUserMembershipDTO();
            // The second constructor argument is the literal true here, and the membership comes
            // unchanged from the completion event.
            ActionLinkKeyFOBVerificationToComplete directions = new ActionLinkKeyFOBVerificationToComplete(membership, true);
            LinkingFlow linkingFlow = this.fragment.getNavArgs().getFlow();
            // PLAN selects planFragment and GYM_MEMBERSHIP selects gymMembershipFragment as the
            // screen to keep; any other constant throws NoWhenBranchMatchedException before
            // navigation happens.
            switch (linkingFlow) {
                case PLAN:
                    userMembershipFragmentId = R.id.planFragment;
                    break;
                case GYM_MEMBERSHIP:
                    userMembershipFragmentId = R.id.gymMembershipFragment;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // The pop happens as part of this navigation with inclusive false, so the kept screen
            // sits directly under the completion screen on the back stack.
            FragmentExtKt.navigateToWithOptions(this.fragment, directions,
                    new androidx.navigation.NavOptions.Builder().setPopUpTo(userMembershipFragmentId, false).build());
        } else if ((event instanceof BaseVerificationViewModel.VerificationEvent.Cancelled) ) {
            // Uses gymMembershipFragment regardless of the flow; if it is not on the back stack,
            // nothing is popped and the call returns false.
            NavHostFragment.findNavController(this.fragment).popBackStack(R.id.gymMembershipFragment, false);
        } else if ((event instanceof BaseVerificationViewModel.VerificationEvent.Dismissed) ) {
            FragmentExtKt.navigateTo(this.fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_support));
        }

        // Events other than the three handled above fall through to here and leave navigation
        // unchanged.
        return Unit.INSTANCE;
    }
}
