/*
 * Maps verification events from the shared verification view model to navigation away from the key
 * fob verification fragment. A completed verification moves on to the completion screen with the
 * membership data, a cancellation goes to basic info and a dismissal opens support; other event
 * types are ignored and the collector always returns Unit.
 */
package app.nav.args;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.auth.presentation.create.CreateKeyFOBVerificationFragment;
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class KeyFobVerificationEventCollector<T> implements FlowCollector {
    public KeyFobVerificationEventCollector(CreateKeyFOBVerificationFragment createKeyFOBVerificationFragment) {
        this.fragment = createKeyFOBVerificationFragment;
    }

    public final CreateKeyFOBVerificationFragment fragment;

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything that is not a
        // VerificationEvent.
        BaseVerificationViewModel.VerificationEvent verificationEvent = (BaseVerificationViewModel.VerificationEvent) obj;
        boolean isComplete = verificationEvent instanceof BaseVerificationViewModel.VerificationEvent.VerificationComplete;
        CreateKeyFOBVerificationFragment createKeyFOBVerificationFragment = this.fragment;
        if (isComplete) {
            // The membership DTO from the completion event goes into the key fob directions
            // together with a false second argument, so it travels as a navigation argument.
            FragmentExtKt.navigateToWithOptions(createKeyFOBVerificationFragment, new KeyFobVerificationToCompleteDirections(((BaseVerificationViewModel.VerificationEvent.VerificationComplete) verificationEvent).getUserMembershipDTO(), false), null);
        } else if (verificationEvent instanceof BaseVerificationViewModel.VerificationEvent.Cancelled) {
            FragmentExtKt.navigateToWithOptions(createKeyFOBVerificationFragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_createKeyFOBVerificationFragment_to_createBasicInfoFragment), null);
        } else if (verificationEvent instanceof BaseVerificationViewModel.VerificationEvent.Dismissed) {
            // Uses plain navigateTo rather than the options variant of the other two branches.
            FragmentExtKt.navigateTo(createKeyFOBVerificationFragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_support));
        }
        return Unit.INSTANCE;
    }
}
