package com.quanebex.userapp.modules.auth.presentation.create;

import androidx.navigation.fragment.NavHostFragment;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import app.nav.args.VerifyCodeToEmailMismatchDirections;

import navigation.ActionOnlyDirections;

import kotlin.coroutines.Continuation;

import tw.q_2;

/**
 * Turns verify-code events into navigation; events of any other type are ignored.
 */
public final class CreateByEmailVerifyCodeCollector<T> implements yz.d_2 {
    public final CreateByEmailVerifyCodeFragment fragment;

    public CreateByEmailVerifyCodeCollector(CreateByEmailVerifyCodeFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final Object b(Object value, Continuation continuation) {
        CreateByEmailVerifyCodeViewModel.UiEvent uiEvent = (CreateByEmailVerifyCodeViewModel.UiEvent) value;
        if (uiEvent instanceof CreateByEmailVerifyCodeViewModel.UiEvent.CreateEmailVerification) {
            FragmentExtKt.navigateToWithOptions(this.fragment, new ActionOnlyDirections(R.id.action_createByEmailVerifyCodeFragment_to_createEmailVerificationFragment), null);
        } else if (uiEvent instanceof CreateByEmailVerifyCodeViewModel.UiEvent.EmailMismatch) {
            CreateByEmailVerifyCodeFragment fragment = this.fragment;
            String email = ((CreateByEmailVerifyCodeViewModel.UiEvent.EmailMismatch) uiEvent).email;
            FragmentExtKt.navigateToWithOptions(fragment, new VerifyCodeToEmailMismatchDirections(email), null);
        } else if (uiEvent instanceof CreateByEmailVerifyCodeViewModel.UiEvent.HelpRequested) {
            FragmentExtKt.navigateTo(this.fragment, new ActionOnlyDirections(R.id.action_global_support));
        } else if (uiEvent instanceof CreateByEmailVerifyCodeViewModel.UiEvent.Back) {
            int unused = NavHostFragment.q;
            // Back pops the back stack instead of navigating to a fixed destination.
            NavHostFragment.Companion.findNavController(this.fragment).t();
        }
        return q_2.a;
    }
}
