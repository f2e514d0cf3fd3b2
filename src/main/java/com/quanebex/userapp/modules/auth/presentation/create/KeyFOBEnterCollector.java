package com.quanebex.userapp.modules.auth.presentation.create;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import app.nav.args.KeyFobEnterToCreateKeyFobVerificationDirections;

import navigation.ActionOnlyDirections;

import kotlin.coroutines.Continuation;

import tw.q_2;

/**
 * Turns key fob entry events into navigation; events of any other type are ignored.
 */
public final class KeyFOBEnterCollector<T> implements yz.d_2 {
    public final KeyFOBEnterFragment fragment;

    public KeyFOBEnterCollector(KeyFOBEnterFragment keyFOBEnterFragment) {
        this.fragment = keyFOBEnterFragment;
    }

    @Override
    public final Object b(Object value, Continuation continuation) {
        KeyFOBEnterViewModel.UiEvent uiEvent = (KeyFOBEnterViewModel.UiEvent) value;
        if (uiEvent instanceof KeyFOBEnterViewModel.UiEvent.KeyFobEntered) {
            KeyFOBEnterFragment fragment = this.fragment;
            String keyFob = ((KeyFOBEnterViewModel.UiEvent.KeyFobEntered) uiEvent).keyFob;
            // The entered key fob value is passed on to the verification screen.
            FragmentExtKt.navigateToWithOptions(fragment,
                    new KeyFobEnterToCreateKeyFobVerificationDirections(keyFob), null);
        } else if (uiEvent instanceof KeyFOBEnterViewModel.UiEvent.BasicInfoRequested) {
            FragmentExtKt.navigateToWithOptions(fragment,
                    new ActionOnlyDirections(R.id.action_keyFOBEnterFragment_to_createBasicInfoFragment), null);

        } else if (uiEvent instanceof KeyFOBEnterViewModel.UiEvent.HelpRequested) {
            FragmentExtKt.navigateTo(fragment, new ActionOnlyDirections(R.id.action_global_support));
        }
        return q_2.a;
    }
}
