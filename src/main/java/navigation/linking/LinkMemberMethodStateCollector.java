/*
 * Turns the member-method screen's choices into navigation actions, each built from the linking
 * flow in this fragment's navigation arguments, and sends help requests to the support screen.
 * emit completes at once with Unit.INSTANCE and holds nothing between events. The flow is
 * therefore read again for every selection.
 */
package navigation.linking;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.auth.presentation.create.CreateMemberMethodViewModel;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkMemberMethodFragment;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Routes UI events from the member-method screen. Both method choices forward this screen's flow,
 * while Skipped and unmatched events cause no navigation.
 */
public final class LinkMemberMethodStateCollector implements FlowCollector<CreateMemberMethodViewModel.UiEvent> {
    public final LinkMemberMethodFragment fragment;

    public LinkMemberMethodStateCollector(LinkMemberMethodFragment linkMemberMethodFragment) {
        fragment = linkMemberMethodFragment;
    }

    // Navigates according to each emitted event.
    @Override
    public final Object emit(CreateMemberMethodViewModel.UiEvent value, Continuation<? super Unit> continuation) {
        CreateMemberMethodViewModel.UiEvent event = value;
        if (event instanceof CreateMemberMethodViewModel.UiEvent.KeyFobSelected) {
            // A key fob selection builds ActionLinkMemberMethodAlt; the flow is fetched inside the
            // branch, so events that do not navigate never touch the arguments.
            LinkingFlow linkingFlow = this.fragment.getNavArgs().flow;

            FragmentExtKt.navigateToWithOptions(this.fragment, new ActionLinkMemberMethodAlt(linkingFlow), null);
        } else if (event instanceof CreateMemberMethodViewModel.UiEvent.EmailSelected) {
            LinkingFlow linkingFlow = this.fragment.getNavArgs().flow;

            // An email selection builds ActionLinkMemberMethodWithFlow instead; both actions take
            // only the flow, so the action type alone decides which screen opens.
            FragmentExtKt.navigateToWithOptions(this.fragment, new ActionLinkMemberMethodWithFlow(linkingFlow), null);
        } else if (event instanceof CreateMemberMethodViewModel.UiEvent.HelpRequested) {
            // Help ignores the flow and uses the global support action.
            FragmentExtKt.navigateTo(this.fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_support));
        } else if (event instanceof CreateMemberMethodViewModel.UiEvent.Skipped) {
            // skipping needs no navigation here
        }

        return Unit.INSTANCE;
    }
}
