/*
 * Turns each event emitted by the email-mismatch view model into a navigation call on the owning
 * fragment. NavigateToMemberMethod pops the back stack to the member-method screen,
 * NavigateToBasicInfo navigates with options to the basic-info screen and NavigateToSupport opens
 * the global support destination; any other event does nothing and Unit is still returned.
 */
package app.nav.args;

import androidx.navigation.fragment.NavHostFragment;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.auth.presentation.create.CreateEmailMismatchFragment;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import com.quanebex.userapp.modules.auth.presentation.create.CreateEmailMismatchViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmailMismatchEventCollector<T> implements FlowCollector {
    public EmailMismatchEventCollector(CreateEmailMismatchFragment createEmailMismatchFragment) {
        this.fragment = createEmailMismatchFragment;
    }

    public final CreateEmailMismatchFragment fragment;

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than this view
        // model's Event type.
        CreateEmailMismatchViewModel.Event event = (CreateEmailMismatchViewModel.Event) obj;
        boolean toMemberMethod = event instanceof CreateEmailMismatchViewModel.Event.NavigateToMemberMethod;
        CreateEmailMismatchFragment createEmailMismatchFragment = this.fragment;
        if (toMemberMethod) {
            // Passing false as inclusive keeps the member-method destination on the stack and
            // removes only what lies above it.
            NavHostFragment.findNavController(createEmailMismatchFragment).popBackStack(R.id.createMemberMethodFragment, false);
        } else if (event instanceof CreateEmailMismatchViewModel.Event.NavigateToBasicInfo) {
            FragmentExtKt.navigateToWithOptions(createEmailMismatchFragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_createEmailMismatchFragment_to_createBasicInfoFragment), null);
        } else if (event instanceof CreateEmailMismatchViewModel.Event.NavigateToSupport) {
            FragmentExtKt.navigateTo(createEmailMismatchFragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_global_support));
        }
        return Unit.INSTANCE;
    }
}
