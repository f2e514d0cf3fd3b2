/*
 * Reacts to UI states of the email code verification screen by navigating from its fragment.
 * Success moves on to email verification, a mismatch opens the mismatch screen with the email as
 * argument, help opens support, and back pops one entry off the back stack. Any other state does
 * nothing, and emit returns Unit without suspending.
 */
package com.quanebex.userapp.modules.auth.presentation.create;

import androidx.navigation.fragment.NavHostFragment;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import app.nav.args.VerifyCodeToEmailMismatchDirections;

import androidx.navigation.ActionOnlyNavDirections;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class CreateByEmailVerifyCodeCollector implements FlowCollector<CreateByEmailVerifyCodeViewModel.UiState> {
    public final CreateByEmailVerifyCodeFragment fragment;

    public CreateByEmailVerifyCodeCollector(CreateByEmailVerifyCodeFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final Object emit(CreateByEmailVerifyCodeViewModel.UiState uiEvent, Continuation<? super Unit> continuation) {
        if (uiEvent instanceof CreateByEmailVerifyCodeViewModel.UiState.Success) {
            // Success needs no argument, so a fixed action id is enough.
            FragmentExtKt.navigateToWithOptions(this.fragment, new ActionOnlyNavDirections(R.id.action_createByEmailVerifyCodeFragment_to_createEmailVerificationFragment), null);
        } else if (uiEvent instanceof CreateByEmailVerifyCodeViewModel.UiState.Mismatch) {
            CreateByEmailVerifyCodeFragment fragment = this.fragment;
            String email = ((CreateByEmailVerifyCodeViewModel.UiState.Mismatch) uiEvent).getEmail();
            FragmentExtKt.navigateToWithOptions(fragment, new VerifyCodeToEmailMismatchDirections(email), null);
        } else if (uiEvent instanceof CreateByEmailVerifyCodeViewModel.UiState.Help) {
            FragmentExtKt.navigateTo(this.fragment, new ActionOnlyNavDirections(R.id.action_global_support), null);
        } else if (uiEvent instanceof CreateByEmailVerifyCodeViewModel.UiState.Back) {
            // Back pops the fragment's NavController directly instead of navigating, so it returns
            // to whichever destination precedes this one. The boolean result of popBackStack is
            // ignored.
            NavHostFragment.findNavController(this.fragment).popBackStack();
        }
        return Unit.INSTANCE;
    }
}
