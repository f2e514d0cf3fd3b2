package navigation.linking;

import androidx.navigation.fragment.NavHostFragment;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkEmailMismatchFragment;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import kotlin.coroutines.Continuation;

import mismatch.LinkEmailMismatchViewModel;

/**
 * Handles LinkEmailMismatchViewModel actions. Unlike the other collectors, it reads no arguments
 * and passes no flow onward.
 */
public final class LinkEmailMismatchFlowCollector<T> implements yz.d_2 {
    public final LinkEmailMismatchFragment fragment;

    public LinkEmailMismatchFlowCollector(LinkEmailMismatchFragment linkEmailMismatchFragment) {
        fragment = linkEmailMismatchFragment;
    }

    // Navigates according to each emitted action.
    @Override
    public final Object b(Object value, Continuation continuation) {
        // Any value that is not an Action throws ClassCastException.
        LinkEmailMismatchViewModel.Action type = (LinkEmailMismatchViewModel.Action) value;
        if (type instanceof LinkEmailMismatchViewModel.Action.ToLinkMemberMethod) {
            // The target is named by a fragment id rather than an action id, always with false as
            // the second argument. Unmatched actions do nothing.
            NavHostFragment.a_2.a(this.fragment).u(R.id.linkMemberMethodFragment, false);
        } else if (type instanceof LinkEmailMismatchViewModel.Action.ToGymMembership) {
            NavHostFragment.a_2.a(this.fragment).u(R.id.gymMembershipFragment, false);
        } else if (type instanceof LinkEmailMismatchViewModel.Action.Support) {
            FragmentExtKt.navigateTo(this.fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_support));
        }
        return tw.q_2.a;
    }
}
