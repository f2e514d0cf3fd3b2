/*
 * Turns events from the create-by-email view model into navigation on the given fragment. A
 * verify-code event opens code verification with the email as argument, and a dismiss event opens
 * the support destination. Other events are ignored, and emit returns Unit without suspending.
 */
package com.quanebex.userapp.modules.auth.presentation.create;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import app.nav.args.CreateByEmailToVerifyCodeDirections;

import androidx.navigation.ActionOnlyNavDirections;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class CreateByEmailStateCollector implements FlowCollector<CreateByEmailViewModel.Event> {

    public final CreateByEmailFragment fragment;

    public CreateByEmailStateCollector(CreateByEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(CreateByEmailViewModel.Event event, Continuation<? super Unit> continuation) {
        if (event instanceof CreateByEmailViewModel.Event.VerifyCode) {
            String email = ((CreateByEmailViewModel.Event.VerifyCode) event).getEmail();
            // The email from the event is passed on unchanged as the navigation argument.
            FragmentExtKt.navigateToWithOptions(fragment, new CreateByEmailToVerifyCodeDirections(email), null);
        } else if (event instanceof CreateByEmailViewModel.Event.Dismiss) {
            // Support is reached with navigateTo, not navigateToWithOptions.
            FragmentExtKt.navigateTo(fragment, new ActionOnlyNavDirections(R.id.action_global_support), null);
        }
        return Unit.INSTANCE;
    }
}
