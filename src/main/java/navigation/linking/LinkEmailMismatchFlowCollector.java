/*
 * Handles the choices offered after an email mismatch by popping the back stack to an earlier
 * screen or opening support. It keeps only the fragment reference and reads no navigation
 * arguments. It therefore behaves the same whichever linking flow is active.
 */
package navigation.linking;

import androidx.navigation.fragment.NavHostFragment;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.auth.presentation.create.CreateEmailMismatchViewModel;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkEmailMismatchFragment;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;


public final class LinkEmailMismatchFlowCollector implements FlowCollector<CreateEmailMismatchViewModel.Event> {
    public final LinkEmailMismatchFragment fragment;

    public LinkEmailMismatchFlowCollector(LinkEmailMismatchFragment linkEmailMismatchFragment) {
        fragment = linkEmailMismatchFragment;
    }

    // Navigates according to each emitted action.
    @Override
    public final Object emit(CreateEmailMismatchViewModel.Event value, Continuation<? super Unit> continuation) {
        // Trying another method goes back to the method choice, skipping ends linking at the gym
        // membership screen. Unmatched events do nothing.
        if (value instanceof CreateEmailMismatchViewModel.Event.NavigateToMemberMethod) {
            // Inclusive false keeps linkMemberMethodFragment on the stack as the visible screen;
            // if it is not on the stack, the navigation library pops nothing.
            NavHostFragment.findNavController(this.fragment).popBackStack(R.id.linkMemberMethodFragment, false);
        } else if (value instanceof CreateEmailMismatchViewModel.Event.NavigateToBasicInfo) {
            // Targets gymMembershipFragment even when linking started on the plan path, since no
            // flow is consulted in this class.
            NavHostFragment.findNavController(this.fragment).popBackStack(R.id.gymMembershipFragment, false);
        } else if (value instanceof CreateEmailMismatchViewModel.Event.NavigateToSupport) {
            // Support is reached through a global action, so it does not depend on which screen is
            // current.
            FragmentExtKt.navigateTo(this.fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_support));
        }
        return Unit.INSTANCE;
    }
}
