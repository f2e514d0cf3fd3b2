package com.quanebex.userapp.modules.auth.presentation.create;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import app.nav.args.CreateByEmailToVerifyCodeDirections;

import navigation.ActionOnlyDirections;

import kotlin.coroutines.Continuation;

import tw.q_2;

/**
 * Turns create-by-email events into navigation; events of any other type are ignored.
 */
public final class CreateByEmailStateCollector<T> implements yz.d_2 {

    public final CreateByEmailFragment fragment;

    public CreateByEmailStateCollector(CreateByEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object b(Object value, Continuation continuation) {
        CreateByEmailViewModel.Event event = (CreateByEmailViewModel.Event) value;
        if (event instanceof CreateByEmailViewModel.Event.VerifyCode) {
            String email = ((CreateByEmailViewModel.Event.VerifyCode) event).email;
            // The entered email is passed on to the verify-code screen.
            FragmentExtKt.navigateToWithOptions(fragment, new CreateByEmailToVerifyCodeDirections(email), null);
        } else if (event instanceof CreateByEmailViewModel.Event.Dismiss) {
            FragmentExtKt.navigateTo(fragment, new ActionOnlyDirections(R.id.action_global_support));
        }
        return q_2.a;
    }
}
