/*
 * Maps each UI state from the email verify-code screen to a navigation step. Success forwards the
 * linking flow through the DigitalKeysListener directions to the email verification screen, where
 * EmailVerificationCollector reads it back to decide where linking ends. A mismatch carries the
 * email to the mismatch screen, help opens support and back removes this screen. States outside
 * these four leave navigation unchanged.
 */
package navigation.linking;

import androidx.navigation.fragment.NavHostFragment;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.auth.presentation.create.CreateByEmailVerifyCodeViewModel;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.LinkByEmailVerifyCodeFragment;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class LinkByEmailVerifyCodeFlowCollector implements FlowCollector<CreateByEmailVerifyCodeViewModel.UiState> {
    public final LinkByEmailVerifyCodeFragment fragment;

    public LinkByEmailVerifyCodeFlowCollector(LinkByEmailVerifyCodeFragment linkByEmailVerifyCodeFragment) {
        fragment = linkByEmailVerifyCodeFragment;
    }

    // Navigates according to each emitted event.
    @Override
    public final Object emit(CreateByEmailVerifyCodeViewModel.UiState value, Continuation<? super Unit> continuation) {
        CreateByEmailVerifyCodeViewModel.UiState event = value;
        if ((event instanceof CreateByEmailVerifyCodeViewModel.UiState.Success) ) {
            // The Success state carries no data, so the flow must come from this fragment's own
            // arguments; it is the only argument the next screen gets.
            LinkingFlow flow = this.fragment.getArgs().getFlow();

            FragmentExtKt.navigateToWithOptions(this.fragment, new DigitalKeysListener(flow), null);
        } else if ((event instanceof CreateByEmailVerifyCodeViewModel.UiState.Mismatch) ) {
            String email = ((CreateByEmailVerifyCodeViewModel.UiState.Mismatch) event).getEmail();

            // Only the email from the state is passed; the mismatch action carries no linking
            // flow.
            FragmentExtKt.navigateToWithOptions(this.fragment, new ActionLinkByEmailVerifyCodeToMismatch(email), null);
        } else if ((event instanceof CreateByEmailVerifyCodeViewModel.UiState.Help) ) {
            FragmentExtKt.navigateTo(this.fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_support));
        } else if ((event instanceof CreateByEmailVerifyCodeViewModel.UiState.Back) ) {
            // Pops just the top entry, returning to whichever screen opened the verify-code step,
            // whereas other collectors here pop to a named destination.
            NavHostFragment.findNavController(this.fragment).popBackStack();
        }

        return Unit.INSTANCE;
    }
}
