/*
 * Turns events from the email entry screen into navigation. A verify-code request moves to the
 * verify-code action with the entered email and the current linking flow, and a dismissal opens
 * support. Other events cause no navigation, and emit returns without suspending.
 */
package navigation.linking;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.auth.presentation.create.CreateByEmailViewModel;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkByEmailFragment;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class LinkByEmailFlowCollector implements FlowCollector<CreateByEmailViewModel.Event> {
    public final LinkByEmailFragment fragment;

    public LinkByEmailFlowCollector(LinkByEmailFragment linkByEmailFragment) {
        fragment = linkByEmailFragment;
    }

    // Navigates according to each emitted event.
    @Override
    public final Object emit(CreateByEmailViewModel.Event value, Continuation<? super Unit> continuation) {
        CreateByEmailViewModel.Event event = value;
        if ((event instanceof CreateByEmailViewModel.Event.VerifyCode) ) {
            String email = ((CreateByEmailViewModel.Event.VerifyCode) event).getEmail();
            // Read from the fragment's arguments on each event and passed on unchanged, so later
            // screens know which path started the linking.
            LinkingFlow flow = this.fragment.getArgs().flow;

            // No NavOptions are supplied, so this step adds to the back stack without popping
            // anything first.
            FragmentExtKt.navigateToWithOptions(this.fragment, new ActionLinkByEmailToVerifyCode(email, flow), null);
        } else if ((event instanceof CreateByEmailViewModel.Event.Dismiss) ) {
            FragmentExtKt.navigateTo(this.fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_support));
        }

        return Unit.INSTANCE;
    }
}
