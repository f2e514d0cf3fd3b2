/*
 * Routes events from the key fob entry screen. A verification request moves on with the entered
 * key fob and the linking flow read from this screen's arguments, and a help request opens
 * support. Any other event, Reset included, leaves navigation as it is, and emit returns without
 * suspending.
 */
package navigation.linking;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.auth.presentation.create.KeyFOBEnterViewModel;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkByKeyFOBFragment;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class LinkByKeyFOBFlowCollector implements FlowCollector<KeyFOBEnterViewModel.Event> {
    public final LinkByKeyFOBFragment fragment;

    public LinkByKeyFOBFlowCollector(LinkByKeyFOBFragment linkByKeyFOBFragment) {
        fragment = linkByKeyFOBFragment;
    }

    // Navigates according to each emitted event.
    @Override
    public final Object emit(KeyFOBEnterViewModel.Event value, Continuation<? super Unit> continuation) {
        KeyFOBEnterViewModel.Event event = value;
        if ((event instanceof KeyFOBEnterViewModel.Event.KeyFOBVerification) ) {
            String keyFob = ((KeyFOBEnterViewModel.Event.KeyFOBVerification) event).getKeyFOB();
            // Fetched inside the branch, so events that do not navigate never read the arguments.
            LinkingFlow flow = this.fragment.getArgs().flow;

            // The key fob string goes in as read from the event, with no checks here, together
            // with the unchanged flow.
            FragmentExtKt.navigateToWithOptions(this.fragment, new ActionLinkByKeyFOBToVerification(keyFob, flow), null);
        } else if ((event instanceof KeyFOBEnterViewModel.Event.Help) ) {
            FragmentExtKt.navigateTo(this.fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_support));
        } else if (event instanceof KeyFOBEnterViewModel.Event.Reset) {
            // a reset needs no navigation
        }

        return Unit.INSTANCE;
    }
}
