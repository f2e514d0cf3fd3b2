/*
 * Reacts to verification events from the email verification screen by moving through the
 * navigation graph. A completed verification passes the user's membership to the completion
 * action. It also clears the back stack down to the screen where linking began, chosen from the
 * flow in the fragment's navigation arguments. Cancelling returns to the gym membership screen and
 * a dismissal opens support. The collector keeps no state besides the fragment it navigates from.
 */
package navigation.linking;

import androidx.navigation.fragment.NavHostFragment;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.api.apiservice.UserMembershipDTO;
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkEmailVerificationFragment;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmailVerificationCollector implements FlowCollector<BaseVerificationViewModel.VerificationEvent> {
    public final LinkEmailVerificationFragment fragment;

    public EmailVerificationCollector(LinkEmailVerificationFragment linkEmailVerificationFragment) {
        fragment = linkEmailVerificationFragment;
    }

    // Navigates according to each emitted event.
    @Override
    public final Object emit(BaseVerificationViewModel.VerificationEvent value, Continuation<? super Unit> continuation) {
        BaseVerificationViewModel.VerificationEvent event = value;

        // Starting value only; the completion branch overwrites it before use, and the other
        // branches do not read it.
        int userMembershipFragmentId = R.id.gymMembershipFragment;

        if ((event instanceof BaseVerificationViewModel.VerificationEvent.VerificationComplete) ) {
            UserMembershipDTO membership = ((BaseVerificationViewModel.VerificationEvent.VerificationComplete) event).getUserMembershipDTO();
            // The membership is taken straight from the event, and the second argument is the
            // literal true in this branch.
            ActionLinkEmailVerificationToComplete directions = new ActionLinkEmailVerificationToComplete(membership, true);
            LinkingFlow linkingFlow = this.fragment.getNavArgs().flow;
            // Example: a flow of PLAN pops back to planFragment and GYM_MEMBERSHIP to
            // gymMembershipFragment; a further constant added to LinkingFlow would throw
            // NoWhenBranchMatchedException instead of navigating.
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

            // With inclusive false, entries above the chosen screen are popped but that screen
            // stays, so going back from the completion screen lands on the plan or gym membership
            // screen rather than on the verification steps.
            FragmentExtKt.navigateToWithOptions(this.fragment, directions,
                    new androidx.navigation.NavOptions.Builder().setPopUpTo(userMembershipFragmentId, false).build());
        } else if ((event instanceof BaseVerificationViewModel.VerificationEvent.Cancelled) ) {
            // Pops to gymMembershipFragment whatever the flow; if that destination is not on the
            // back stack, the navigation library pops nothing and returns false.
            NavHostFragment.findNavController(this.fragment).popBackStack(R.id.gymMembershipFragment, false);
        } else if ((event instanceof BaseVerificationViewModel.VerificationEvent.Dismissed) ) {
            FragmentExtKt.navigateTo(this.fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_support));
        }

        // Returning Unit.INSTANCE directly means emit completes without suspending, and events not
        // matched above cause no navigation.
        return Unit.INSTANCE;
    }
}
