package navigation.linking;

import androidx.navigation.fragment.NavHostFragment;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkEmailMismatchFragment;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import mismatch.LinkEmailMismatchViewModel;

/**
 * Handles LinkEmailMismatchViewModel actions. Unlike the other collectors, it reads no arguments
 * and passes no flow onward.
 */
public final class LinkEmailMismatchFlowCollector<T> implements FlowCollector {
    public final LinkEmailMismatchFragment fragment;

    public LinkEmailMismatchFlowCollector(LinkEmailMismatchFragment linkEmailMismatchFragment) {
        fragment = linkEmailMismatchFragment;
    }

    // Navigates according to each emitted action.
    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Any value that is not an Action throws ClassCastException.
        LinkEmailMismatchViewModel.Action type = (LinkEmailMismatchViewModel.Action) value;
        if (type instanceof LinkEmailMismatchViewModel.Action.ToLinkMemberMethod) {
            // The target is named by a fragment id rather than an action id, always with false as
            // the second argument. Unmatched actions do nothing.
            NavHostFragment.findNavController(this.fragment).popBackStack(R.id.linkMemberMethodFragment, false);
        } else if (type instanceof LinkEmailMismatchViewModel.Action.ToGymMembership) {
            NavHostFragment.findNavController(this.fragment).popBackStack(R.id.gymMembershipFragment, false);
        } else if (type instanceof LinkEmailMismatchViewModel.Action.Support) {
            FragmentExtKt.navigateTo(this.fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_support));
        }
        return Unit.INSTANCE;
    }
}
