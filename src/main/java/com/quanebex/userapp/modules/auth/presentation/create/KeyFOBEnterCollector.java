/*
 * Handles events from the key fob entry screen by navigating its fragment. A verification event
 * forwards the entered key fob to the verification screen, skip goes to basic info, and help opens
 * support. Other events are ignored, and emit returns Unit.
 */
package com.quanebex.userapp.modules.auth.presentation.create;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import app.nav.args.KeyFobEnterToCreateKeyFobVerificationDirections;

import androidx.navigation.ActionOnlyNavDirections;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class KeyFOBEnterCollector implements FlowCollector<KeyFOBEnterViewModel.Event> {
    public final KeyFOBEnterFragment fragment;

    public KeyFOBEnterCollector(KeyFOBEnterFragment keyFOBEnterFragment) {
        this.fragment = keyFOBEnterFragment;
    }

    @Override
    public final Object emit(KeyFOBEnterViewModel.Event uiEvent, Continuation<? super Unit> continuation) {
        // Only this branch carries data: the key fob string from the event becomes the navigation
        // argument unchanged.
        if (uiEvent instanceof KeyFOBEnterViewModel.Event.KeyFOBVerification) {
            KeyFOBEnterFragment fragment = this.fragment;
            String keyFob = ((KeyFOBEnterViewModel.Event.KeyFOBVerification) uiEvent).getKeyFOB();
            FragmentExtKt.navigateToWithOptions(fragment,
                    new KeyFobEnterToCreateKeyFobVerificationDirections(keyFob), null);
        } else if (uiEvent instanceof KeyFOBEnterViewModel.Event.Skip) {
            // Skipping needs no argument, so a fixed action id is enough.
            FragmentExtKt.navigateToWithOptions(fragment,
                    new ActionOnlyNavDirections(R.id.action_keyFOBEnterFragment_to_createBasicInfoFragment), null);

        } else if (uiEvent instanceof KeyFOBEnterViewModel.Event.Help) {
            // Help uses navigateTo rather than navigateToWithOptions.
            FragmentExtKt.navigateTo(fragment, new ActionOnlyNavDirections(R.id.action_global_support), null);
        }
        return Unit.INSTANCE;
    }
}
